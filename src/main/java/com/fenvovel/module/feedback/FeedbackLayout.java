/*
 * Builds the feedback screens and copies their input into shared state. createPanel builds panel
 * 28002: a caption, the input field 27001, and a send entry 27002 whose menu item 1029001
 * PhoneInputListener offers only while the field holds text. showTransientView builds a one-item
 * menu for state -2147455645 and the call notice for -2147455643, which shows the formatted number
 * and a checkbox kept in contactOptIn. canPrepareModel stores the trimmed input text under
 * inputTextId and saves the checkbox to settings flag 1038, which the controller reads to skip the
 * notice later.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AspectImageWidget;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ConfirmWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

final class FeedbackLayout extends MenuScreen implements FeedbackConstants
{
	/**
	 * Set only when the notice view is built; while it is null, canPrepareModel saves no checkbox
	 * state.
	 */
	private SelectableIconWidget contactOptIn = null;
	public FeedbackLayout(ScreenLayout sizer)
    {
        super(sizer);
    }

    
    /**
     * Declines every type: it returns false without using the view.
     */
    protected final boolean showWidget(int type, ContainerWidget view)
    {
        return false;
    }

    
    /**
     * Only type 28002 builds a panel; any other type returns null. Each cast of model to
     * FeedbackSizer throws ClassCastException if model is not a FeedbackSizer.
     */
    protected final CommandSet createPanel(int type)
    {
        CommandSet result = null;
        switch (type)
        {
            case 28002:

                TimerPanel view = UiFactory.getInstance().createMenuView(type);
                Container tv = view.getLeftTimer();
                tv.setSpacing(Skin.getInstance().getDimension(8));
                
                // The theme keys take FeedbackSizer handles rather than numbers.
                // FeedbackSizer.resolveLayoutValue turns each handle's key into a size;
                // phoneField, for example, is key 1.
                tv.getTheme().put(-10000001, ((FeedbackSizer) model).phoneField);
                
                AlignedLabel caption = UiFactory.createTextField(0, 
                		ResourceManager.getInstance().getStringSource().getString(90001, "feedback"));
                caption.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
                caption.getTheme().put(-10000001, ((FeedbackSizer) model).phoneField);
                caption.setFont(Skin.getInstance().getImage(1000));
                caption.setSecondaryFont(Skin.getInstance().getImage(1000));
                caption.setAlignment(3);
                tv.addChild(caption);
                
                result = view;
                
                // drop two of the default menu items
                Menu2 cmdSet = view.getRightTimer().getMenu(0);
                // The same right-hand menu later gains and loses items 1029001 and 1001004 through
                // PhoneInputListener.
                cmdSet.removeItem(1001012);
                cmdSet.removeItem(1001011);
                
                ToggleWidget phoneTypePage;
                // The first row holds a spacer sized by callButton, followed by the input field.
                phoneTypePage = UiFactory.createWidget(0, true, 3);
                MinSizeWidget phoneSpace = UiFactory.createEmptyWidget(0);
                phoneSpace.getTheme().put(-10000001, ((FeedbackSizer) model).callButton);
                phoneTypePage.addChild(phoneSpace);
                
                
                // Widget id 27001 is how canPrepareModel finds this field again to read its text.
                ConfirmWidget topLabel = UiFactory.createCheckItem(27001, "", 
                		ResourceManager.getInstance().getStringSource().getString(90002, "feedback"), 5);
                topLabel.setIndent(Skin.getInstance().getDimension(7));
                topLabel.setSpacing(Skin.getInstance().getDimension(0));
                
                topLabel.getTheme().put(-10000000, ((FeedbackSizer) model).chatButton);
                topLabel.getTheme().put(-10000001, ((FeedbackSizer) model).messageField);
                topLabel.getTheme().put(-10000006, ImageResolver.ALIGN_TOP);
                topLabel.getTheme().put(-10000007, ImageResolver.ALIGN_LEFT);

                topLabel.setFont(Skin.getInstance().getImage(1011));
                topLabel.setBounds(10, 5, 10, 5);
                
                phoneTypePage.addChild(topLabel);
                ToggleWidget phoneAreaWidget = UiFactory.createWidget(0, true, 1);
                ToggleWidget phoneNumberPage;
                phoneNumberPage = phoneAreaWidget;
                phoneNumberPage.getTheme().put(-10000001, ((FeedbackSizer) model).contactButton);
                
                MinSizeWidget space_5_v = UiFactory.createEmptyWidget(0);
                space_5_v.getTheme().put(-10000000, model.widthWidget);
                space_5_v.getTheme().put(-10000001, ((FeedbackSizer) model).dialButton);
                
                String contactSmsMenuText = ResourceManager.getInstance().getStringSource().getString(90003, "feedback");
                // Id 27002 lets PhoneInputListener find this entry. It starts not clickable with
                // padding dimension 7, the same state the listener sets for empty text, so the
                // screen starts consistent with an empty field.
                IconLabel contactPage = UiFactory.getInstance().createTextEntry(27002, contactSmsMenuText);
                contactPage.setPeerClickable(false);
                contactPage.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(7));
                contactPage.getTheme().put(-10000000, ((FeedbackSizer) model).cancelButton);

                
                Menu2 cmdList = UiFactory.newCommandList();
                // Choosing this entry fires 1029001, which the state table maps from panel 28002
                // to action 4029002, the feedback send.
                cmdList.addItem("", 1029001);
                contactPage.setMenu(cmdList, 1);
                contactPage.setActionListener(this);
                phoneAreaWidget.addChild(space_5_v);
                phoneAreaWidget.addChild(contactPage);
                
                // enables the send entry while the input field has text
                TitleListener cl = new PhoneInputListener(this, contactSmsMenuText);
                topLabel.setTitleListener(cl);
                topLabel.setActionListener(this);
                
                view.getTotalTimer().addChild(phoneTypePage);
                view.getTotalTimer().addChild(phoneAreaWidget);
                view.getTotalTimer().setSpacing(Skin.getInstance().getDimension(0));
                
                result = view;
                break;
        }
        return result;
    }

    
    /**
     * No event is consumed here; the method returns false for every input.
     */
    protected final boolean handleEvent(int actionType, CommandSet commandSet)
    {
        return false;
    }
    
    
    public final boolean canPrepareModel(int action, int v)
    {
        boolean ret = false;
        switch (action)
        {
            // Reads the input field from the panel currently on screen, not from a stored
            // reference. If no display is current, nothing is stored but the method still returns
            // true. The text is trimmed, so spaces alone store an empty string.
            case 28002:
                TimerPanel panel = (TimerPanel) ((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay();
                if(panel != null)
                {
                    ConfirmWidget confirmWidget = (ConfirmWidget)panel.findWidget(27001);
                    
                    String calleePhoneNumber = confirmWidget.getText().trim();
                    mvcContext.putValue(inputTextId, calleePhoneNumber);
                    
                }    
                ret = true;
            break;
            // For -2147455643 with v 1029003, the pair the table uses for leaving the notice by
            // its call entry, the checkbox state is written to flag 1038 and flushed to the
            // settings store. The case then continues into the default branch.
            case -2147455643:
            	if (v == 1029003 && contactOptIn != null)
            	{
            		boolean selected = contactOptIn.isChecked();
            		MiscDao miscDao = MiscDao.getInstance(); 
            		miscDao.getSettings().putBoolean(1038, selected);
            		miscDao.getSettings().store.flush();
            	}
            	// falls through
            default:
                // Every action except 28002 ends here, so the parent class decides the result.
                ret = super.canPrepareModel(action, v);
        }
        return ret;
        
    }

    
    protected final ContainerWidget showTransientView(int type)
    {
        ContainerWidget result = null;

        // Only the two listed types build a view; any other type returns null.
        switch (type) {
       
            case -2147455645:
                Menu2 comboMenu1 = UiFactory.newCommandList();
                
                // The single item 1001001 takes state -2147455645 back to state 5 in the table.
                comboMenu1.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001001);
                result = UiFactory.getInstance().createCommandMenu(type, ResourceManager.getInstance().getStringSource().getString(90005, "feedback"), comboMenu1);
                
                break;

            case -2147455643:
                
                // The notice is a column of two parts: a title block with heading, formatted
                // message and separator, and a bottom row with the checkbox and the call entry.
                ToggleWidget vgw = UiFactory.createWidget(0, true, 3);
                
                ToggleWidget wizardTitle = UiFactory.createWidget(27003, true, 17);

                ToggleWidget wizardTitleInner = UiFactory.createWidget(0, false, 6);
                wizardTitle.getTheme().put(-10000000, ((FeedbackSizer) model).widthWidget);
                wizardTitle.getTheme().put(-10000001, ((FeedbackSizer) model).closeButton);
                wizardTitle.getTheme().put(-10000007, ImageResolver.ALIGN_CENTER);
                wizardTitle.getTheme().put(-10000006, ImageResolver.ALIGN_CENTER);
                // The second bound is the height of skin image 1003 plus 10. FeedbackSizer uses
                // the same image for locateButton and dismissButton.
                wizardTitle.setBounds(30, Skin.getInstance().getImage(1003).getHeight()+10, 30, 0);

                AlignedLabel wizardTitleText = UiFactory
                		.createTextField(0, ResourceManager.getInstance().getStringSource().getString(90007, "feedback"));
                wizardTitleText.setFont(Skin.getInstance().getImage(65));
                wizardTitleText.getTheme().put(-10000001, ((FeedbackSizer) model).locateButton);                
                MinSizeWidget titleImageFill = new MinSizeWidget(0);
                titleImageFill.getTheme().put(-10000001, ((FeedbackSizer) model).dismissButton);

                wizardTitleInner.addChild(wizardTitleText);
                wizardTitle.addChild(wizardTitleInner);
                wizardTitle.addChild(titleImageFill);

                String str = ResourceManager.getInstance().getStringSource().getString(90008, "feedback");               
                
                LocaleFormatter localFormatter = ResourceManager.getInstance().getConverter();
                String phoneT = mvcContext.getString(phoneButtonId);
                // 10-digit numbers starting with 400 or 800 are shown as xxx-xxx-xxxx
                if (phoneT != null && phoneT.trim().length() != 0)
                {
                	// The number is trimmed first. A 10-character value such as 8001112222 has a
                	// prefix length of 10 - 7 = 3, so it becomes 800-111-2222. Ten characters with
                	// any other prefix, shorter values and values of 11 or more characters stay as
                	// trimmed, while null or blank gives an empty string.
                	phoneT = phoneT.trim();
                	
                	if(phoneT.length()>=10)
                    {
                        if(phoneT.length()==10)
                        {
                        	int callMeIndex = phoneT.length()-7;
                            String prePhoneStr = phoneT.substring(0,callMeIndex);
                            if(prePhoneStr.equals("400") || prePhoneStr.equals("800"))
                            {
                            	String callMeStr = phoneT.substring(callMeIndex,callMeIndex+3);
                                phoneT = prePhoneStr+ "-" + callMeStr + "-" + phoneT.substring(callMeIndex+3);
                            }
                        }
                        else if(phoneT.length()<11)
                        {
                        	phoneT = "";                            
                        }
                    }
                }
                else
                {
                	phoneT = "";
                }

                // The template's first argument gets an empty string and its second the number, so
                // an empty number leaves that slot blank.
                str = localFormatter.format(str, new String[] { "", phoneT });
                RichTextWidget titleWidget = UiFactory.getInstance().createNamedWidget(0, str);
                titleWidget.setFont(Skin.getInstance().getImage(66));
                titleWidget.setLineSpacing(Skin.getInstance().getDimension(8));
                titleWidget.setPadding(0, 0);
                wizardTitle.addChild(titleWidget);


                AspectImageWidget NullImagew = new AspectImageWidget(0, IconResources.SEPARATOR_IMAGE, IconResources.SEPARATOR_BACKGROUND);
                NullImagew.setStretch(true);

                wizardTitle.addChild(NullImagew);
                
                vgw.addChild(wizardTitle);
                        
                ToggleWidget vgcall = UiFactory.createWidget(0, false, 3);
                vgcall.getTheme().put(-10000007, ImageResolver.ALIGN_BOTTOM);
                vgcall.getTheme().put(-10000006, ImageResolver.ALIGN_BOTTOM);                
                vgcall.getTheme().put(-10000001, ((FeedbackSizer) model).heightWidget);
                vgcall.setBounds(30, 10, 30, 20);                
                
                SelectableIconWidget contactOptInCheckBox = UiFactory.createLabel(
                        27004, ResourceManager.getInstance().getStringSource().getString(5161, "common"), 
                        IconResources.checkBoxFocused.getImage(), IconResources.checkBoxUnfocused.getImage());
                contactOptInCheckBox.getTheme().put(-10000000, ((FeedbackSizer) model).submitButton);
                contactOptInCheckBox.getTheme().remove(-10000006);
                contactOptInCheckBox.getTheme().remove(-10000007);
                contactOptInCheckBox.setOrientation(4);
                contactOptInCheckBox.setSecondaryFont(Skin.getInstance().getImage(1027));
                int linePadding = Skin.getInstance().getDimension(6);
                contactOptInCheckBox.setPadding(linePadding, linePadding);
                contactOptInCheckBox.setDisabledIcon(IconResources.checkBoxFocused.getImage());
                // Checked by default, so choosing the call entry without unchecking it saves true
                // to flag 1038, and the next 4029003 action then dials without the notice.
                contactOptInCheckBox.setChecked(true);
                contactOptInCheckBox.setActionListener(this);
                // Kept so canPrepareModel can read the choice when 1029003 arrives.
                this.contactOptIn = contactOptInCheckBox; 
                vgcall.addChild(contactOptInCheckBox);
                
                IconLabel CallLabel = UiFactory.getInstance().createTextEntry(0, 
                		ResourceManager.getInstance().getStringSource().getString(5157, "common"));
                CallLabel.getTheme().put(-10000000, ((FeedbackSizer) model).submitButton);

                Menu2 contactCallMenu = UiFactory.newCommandList();
                // Event 1029003 dials from the notice state through action 4029004.
                contactCallMenu.addItem("", 1029003);
                CallLabel.setMenu(contactCallMenu, 1);
                CallLabel.setActionListener(this);

                vgcall.addChild(CallLabel);
                
                vgw.addChild(vgcall); 
                
                // The column becomes the child of a panel of the requested type, with this layout
                // as its layout listener.
                result = UiFactory.createPanel(type);
                result.setChild(vgw);
                result.setLayoutListener(this);
                break; 
   
        }
        
        return result;
    }

    
    protected final int onCommand(int command, CoreMessage msg)
    {
        // No command is handled here; -1 is returned for every command.
        int result = -1;

        return result;
    }

}
