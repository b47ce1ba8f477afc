package com.fenvovel.module.upsell;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleConfig;

public final class UpsellStatus
{
    UpsellStatus()
    {
    }

    // Returns the stored status for the product code, 2 for an account that already has full access, -1 if unknown.
    public static int parseStatus(String productcode)
    {
        // The account check wins over the stored table: a full-access account reports 2 even when
        // its table entry holds another value.
        if (ModuleConfig.isAccountCheckEnabled() && MiscDao.getInstance().getBillingAccountDao().isPremiumAccount())
        {
            return 2;
        }
        int productstatus;
        try
        {
            String s1 = ((MiscDao)MiscDao.getInstance()).getSettings().getString(productcode);
            productstatus = -1;
            if (s1 != null && s1.length() > 0)
            {
                // A missing or empty entry stays -1; a non-numeric entry throws here and the catch
                // below also turns it into -1.
                productstatus = Integer.valueOf(s1).intValue();
            }
        }
        catch (Exception exception)
        {
            return -1;
        }
        return productstatus;
    }
}
