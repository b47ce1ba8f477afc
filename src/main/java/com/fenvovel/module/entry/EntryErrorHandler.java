/*
 * Translates four entry command ids into model events, each 4040000-series id posting the
 * 2003000-series event with the same last digit; any other id posts nothing.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.mvc.TransactionHandler;

/**
 * The handler of entry errors.
 */
public abstract class EntryErrorHandler extends TransactionHandler implements AlipayTarget
{   
    @Override
    protected void handleCommand(int o)
    {
        switch(o)
        {           
        case 4040001:
            postModelEvent(2003001);
            break;
        case 4040002:
            postModelEvent(2003002);
            break;
        case 4040003:
            postModelEvent(2003003);
            break;
        case 4040004:
            postModelEvent(2003004);
            break;          
        }        
    }   
}
