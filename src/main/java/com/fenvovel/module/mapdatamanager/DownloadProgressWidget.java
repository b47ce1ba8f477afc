/*
 * Toggle widget that shows one map-data download as a progress bar, a title row with the region
 * name and an optional icon, and a size or status label. setConstraints and setResIds should come
 * before show, because show copies the stored constraint handlers into the themes of itself, the
 * bar and the icon, and it reads the command ids. show also sets totalSizeMb, which the later
 * progress and label updates rely on. Progress and wait callbacks change the bar and label
 * directly. Result, message and completion callbacks wrap a CoreMessage and post it through
 * runOnUiThread2 to the action listener.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.util.BoxingCache;

import java.text.DecimalFormat;

/**
*
*      download progress in percentage
*/
public final class DownloadProgressWidget extends ToggleWidget implements DownloadCallback
{
   /** the title font*/
   private static FontMetrics titleFont = Skin.getInstance().getImage(74);
   /** the status font*/
   private static FontMetrics statusFont = Skin.getInstance().getImage(73);
   /** the name constraint*/
   private EventHandler2 nameConstraint;

   /** the left constraint*/
   private EventHandler2 leftConstraint;

   /** the right constraint*/
   private EventHandler2 rightConstraint;
   
   /** the frame constraint*/
   private EventHandler2 frameConstraint;

   /**
    * When show is called with showIcon, this goes into the region icon's theme under key
    * -10000000.
    */
   private EventHandler2 iconConstraint;

   /**
    * When show is called with showIcon, this goes into the region icon's theme under key
    * -10000001.
    */
   private EventHandler2 closeConstraint;
   
   /**
    * Created anew by each show call; it is null before the first one, and onProgressUpdate checks
    * for that.
    */
   private DownloadStatusWidget progressBar;

   /**
    * Null until show runs, which is why setLabelText, onProgressUpdate and onWait all test it
    * first.
    */
   private AlignedLabel progressLabel;

   /**
    * Holder value of the message that onComplete posts; it is fixed by setResIds.
    */
   private int cancelResId;

   /** the region name*/
   private String regionName;

   /**
    * Command id for the bar's one-item menu and for the region icon.
    */
   private int titleResId;

   /**
    * Total size in whole MB, taken as max shifted right by 20 in show; it stays 0 until show runs,
    * so a percent computed before then divides by 1.
    */
   private long totalSizeMb;

   /**
    * At most one decimal digit: 5.5 stays "5.5" and 2.0 prints as "2".
    */
   private DecimalFormat sizeFormat = new DecimalFormat("#.#");

   /**
    * Last text given to onResultCode or onMessage; getStatusText returns it.
    */
   private String statusText;

   /**
    * Command id of the confirm item in the cancel menu, taken from setResIds's decline argument.
    */
   private int messageResId;

   /**
    * The type last passed to show; getState returns it.
    */
   int downloadType;

   /**
    * Command id of the second item in the cancel menu.
    */
   private int contentResId;

   /**
    * Holder value of the message that onMessage posts.
    */
   private int dismissResId;

   boolean mandatory;

   /**
    * Text given to the constructor, returned by getTitle.
    */
   private String title;

   /**
    * constructor
    *
    */
   public DownloadProgressWidget(int commandId, String text, EventHandler onAction)
   {     
       // The commandId argument is not stored; only the listener and the title text are kept.
       super(0, true, 3);
       setActionListener(onAction);
       title = text;
   }

   /**
    * Below 1024 KB the size is shown in K, otherwise in M; for example 512,000 bytes gives "500K",
    * and 5,767,168 bytes gives "5.5M" when the total is 20 but "5M" when the total is 5.
    */
   private String formatSize(long downloaded)
   {
	   String size;
       float kb = (float)downloaded/(1024f);

       if (kb < 1024f)
       {
           size = sizeFormat.format(kb) + "K";
       }
       else
       {
           float mb = kb/1024f;
           /**
            * once all whole Mbs are delivered, show the total size
            */
           if(Math.floor(mb) == totalSizeMb)
           {
        	   size = totalSizeMb + "M"; 
           }
           else
           {
        	   size = sizeFormat.format(mb) + "M";
           }
           
       }
       return size;
   }

   /**
    * Does nothing before show has created the label.
    */
   private void setLabelText(String text)
   {
	   if (progressLabel != null)
       {
           progressLabel.setText2(text);
       }
   }

   
   /**
    * The first four arguments are ignored: fixed ids are stored for title, content, cancel and
    * dismiss, and only decline is kept, as messageResId.
    */
   public final void setResIds(int title, int content, int accept, int ok, int decline)
   {
       titleResId = 1058003;
       contentResId = 1058004;
       cancelResId = 1058005;
       dismissResId = 1058007;
       messageResId = decline;
   }

   /**
    * Stores the status text, then posts a message that carries status_code to the action listener
    * on the UI thread.
    */
   @Override
   public final void onResultCode(int status_code, String last_run)
   {
       CoreMessage msg = new CoreMessage(1, this);
       this.statusText = last_run;
       msg.holder = new IntHolder(status_code);
       ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(new ShowProgressRunnable(this, msg));
   }

   /**
    * update progressBar with percent downloaded
    * 
    * @param downloaded
    * 
    */
   @Override
   public final void onProgressUpdate(long downloaded)
   {
	   /**
        * only worrying about 𝐌𝐁 downloaded
        */
	   int mb = (int)(downloaded>>20);
	   // Shifting by 20 floors bytes to whole MB, so 5,767,168 bytes (5.5 MB) counts as 5. With a
	   // 20 MB total that gives 25%; a total under 1 MB counts as 1 MB.
	   if (progressBar != null)
       {
           /**
            * percentage of Mb downloaded
            */
           int percent = (int)((mb*100)/Math.max(1, totalSizeMb)); 
           progressBar.progressPercent = percent;
           progressBar.repaint();
       }
       // The label is reset and repainted only when the new text differs, ignoring case, so
       // updates within the same 0.1 MB cause no repaint.
       if (progressLabel != null)
       {
           String current = progressLabel.getText();
           String newText = "(" + formatSize(downloaded) + "/" + totalSizeMb + "M)";
           if (!current.equalsIgnoreCase(newText))
           {
               setLabelText(newText);
               progressLabel.repaint();
           }
       }
   }

   /**
    * lays out the widget for a download
    * 
    */
   
   public final void show(long downloaded, long max, String last_run, int type, boolean showIcon, boolean mandatory)
   {
	   // Any exception while building the layout is printed and swallowed, and the children added
	   // before it stay in place.
	   try
	   {   
		   // Keys -10000000 and -10000001 carry the two constraint handlers; the bar and the icon
		   // use the same pair of keys.
		   getTheme().put(-10000000, frameConstraint);
		   getTheme().put(-10000001, nameConstraint);
		   downloadType = type;
		   regionName = last_run;  
		   this.mandatory = mandatory;
	       
	       // A new bar, title row and label are made and added on every call.
	       progressBar = new DownloadStatusWidget(this, 0);
	       progressBar.getTheme().put(-10000000, leftConstraint);
	       progressBar.getTheme().put(-10000001, rightConstraint);
	       // The value of the left constraint becomes the width of each of the four bar images,
	       // and the value of the right constraint becomes their height. Both are read once here,
	       // so later changes to them do not resize the images.
	       progressBar.defaultImage.setWidth(progressBar.getTheme().get(-10000000).getValue());
	       progressBar.defaultImage.setHeight(progressBar.getTheme().get(-10000001).getValue());
	       progressBar.alternateImage.setWidth(progressBar.getTheme().get(-10000000).getValue());
	       progressBar.alternateImage.setHeight(progressBar.getTheme().get(-10000001).getValue());
	       progressBar.failImage.setWidth(progressBar.getTheme().get(-10000000).getValue());
	       progressBar.failImage.setHeight(progressBar.getTheme().get(-10000001).getValue());
	       progressBar.altFailImage.setWidth(progressBar.getTheme().get(-10000000).getValue());
	       progressBar.altFailImage.setHeight(progressBar.getTheme().get(-10000001).getValue());
	       // Computed from bytes, unlike onProgressUpdate which uses whole MB. A max under 1 byte
	       // counts as 1 byte.
	       progressBar.progressPercent = (int)((downloaded * 100)/Math.max(1, max));
	       
	       // The bar always gets a one-item menu in slot 1, with an empty label and command
	       // titleResId.
	       Menu2 progressMenu = UiFactory.newCommandList();
	       progressMenu.addItem("", titleResId);
	       progressBar.setMenu(progressMenu, 1);
	       
	       progressBar.setActionListener((EventHandler) null);
	
	       // The cancel menu in slot 3, with the confirm item and the second item, is only added
	       // for optional downloads of type 2, 5, 6 or 7.
	       if (!mandatory && (type == 2 ||
	    		   				type == 7 ||
	    		   				type == 6 ||
	        		   			type == 5))
	       {
		       Menu2 commands = UiFactory.newCommandList();
	           String confirmString = ResourceManager.getInstance().getStringSource().getString(150013, "mapdatamanager");
	           commands.addItem(confirmString, messageResId);
	           commands.addItem(ResourceManager.getInstance().getStringSource().getString(5003, "common"), contentResId);
	           progressBar.setMenu(commands, 3);
	       }
	       
	       ToggleWidget northPanel = UiFactory.createWidget(0, false, 3);
	       AlignedLabel name = UiFactory.createTextField(0, last_run);
	       name.setFont(titleFont);
	       int color = Skin.getInstance().getDimension(24);
	       int pressedColor = Skin.getInstance().getDimension(20);
	
	       name.setColors(color, color);
	       name.setActionListener((EventHandler) null);
	       northPanel.addChild(name);
	       // Mandatory downloads and type 7 switch the name to the pressed color, replacing the
	       // normal color set just above.
	       if (mandatory || type == 7)
	       {
	    	   name.setColors(pressedColor, pressedColor);	    	      
	       }
	       if (showIcon)
	       {
	           AlignedImageWidget icon = UiFactory.createIconWidget(titleResId, IconResources.currentRegionIcon.getImage());
	           icon.lock(true);
	           icon.getTheme().put(-10000000, iconConstraint);
	           icon.getTheme().put(-10000001, closeConstraint);
	           northPanel.addChild(icon);
	       }
	       // Computed before any label text is built, because formatSize and every size text below
	       // read it; 20,971,520 bytes gives 20.
	       totalSizeMb = max>>20;
	       
	       progressLabel = UiFactory.createTextField(0, "");
	       // Types 1, 3 and 4 get the pressed color and share the bar's one-item menu, type 7 only
	       // gets the pressed color, and other types get the normal color.
	       if (type == 1 || 
	           type == 3 ||
	           type == 4)
	       {
	    	   progressLabel.setColors(pressedColor, pressedColor);
	    	   progressLabel.setMenu(progressMenu, 1);
	       }
	       else if (type == 7)
	       {
	    	   progressLabel.setColors(pressedColor, pressedColor);
	       }
	       else
	       { 
		   	   progressLabel.setColors(color, color);
	       }
	
	       progressLabel.setFont(statusFont);
	       progressLabel.setActionListener((EventHandler) null);
		   // Children are added in this order: bar, then title row, then label.
		   addChild(progressBar);
	       addChild(northPanel);
	       addChild(progressLabel);
	       
	       String text="";
	       String prepareTitle = ResourceManager.getInstance().getStringSource().getString(150024, "mapdatamanager");
	       String calculateSizeTitle = ResourceManager.getInstance().getStringSource().getString(150025, "mapdatamanager");
	       String gprsPreparing = ResourceManager.getInstance().getStringSource().getString(150050, "mapdatamanager");
	       // Type 2 shows only the total, types 1, 3 and 4 wrap it in url tags, types 8, 9 and 10
	       // show fixed strings, and any other type shows downloaded/total, for example
	       // "(5.5M/20M)".
	       if (type == 2)
	       {
	    	   text = "(" +totalSizeMb+"M)";
	       }
	       else if(type == 1 || 
		           type == 3 ||
		           type == 4)
	       {
		       text="(<url>" +totalSizeMb+"M</url>)"; 
	       }
	       else if (type == 8)
	       {
	    	   text = prepareTitle;
	       }
	       else if (type == 10)
	       {
	    	   text = "("+gprsPreparing+")";
	       } 
	       else if (type == 9)
	       {
		       text="("+calculateSizeTitle+")"; 
	       }
	       else
	       {
	           text = "(" + formatSize(downloaded) + "/" + totalSizeMb + "M)";
	       }
	       setLabelText(text);
	       int labelHeight = statusFont.getAscent();
	       int titleHeight = titleFont.getAscent();
	       // Key -10000001 of the title row and of the label gets a handler whose loader returns
	       // the title or status font ascent, with a boxed 0 as the handler's first argument.
	       northPanel.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new LabelValueProvider(this, titleHeight)));
           progressLabel.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new IconValueProvider(this, labelHeight)));
	       
   	   }
   	   catch (Exception e)
   	   {
   		   e.printStackTrace();
   	   }
       
   }

   
   
	/**
	 * Only stores the handlers: widthConstraint is kept as frameConstraint and heightConstraint as
	 * nameConstraint. They take effect at the next show call, which copies them into the themes.
	 */
	public final void setConstraints(EventHandler2 widthConstraint, EventHandler2 heightConstraint,
	                                 EventHandler2 leftConstraint, EventHandler2 rightConstraint,
	                                 EventHandler2 iconConstraint, EventHandler2 closeConstraint)
   {
       this.frameConstraint = widthConstraint;
       this.nameConstraint = heightConstraint;
       this.rightConstraint = rightConstraint;
       this.leftConstraint = leftConstraint;
       this.closeConstraint = closeConstraint;
       this.iconConstraint = iconConstraint;
   }

   /**
    * Stores the text, then posts a message that holds dismissResId to the action listener on the
    * UI thread.
    */
   @Override
	public final void onMessage(String text)
    {
	   this.statusText = text;
	   CoreMessage msg = new CoreMessage(1, this);
	   msg.holder = new IntHolder(dismissResId);
	   ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(new UpdateProgressRunnable(this, msg));
    }

   /**
    * Sets this widget as the source and returns false, so the event is not consumed here.
    */
   @Override
   protected final boolean onEvent(CoreMessage msg)
   {
      msg.source = this;
      return false;
   }

   /**
    * Each call adds a dot until the text contains "...", and the next call cuts the text at the
    * first "..."; for example "(5M)" becomes "(5M).", then "(5M)..", then "(5M)...", then "(5M)"
    * again. Unlike onProgressUpdate, it repaints on every call.
    */
   @Override
	public final void onWait()
   {
	   if (progressLabel != null)
	   {
		   String current = progressLabel.getText();
		   String newText;
		   if (current.contains("..."))
		   {
			   newText = current.substring(0, current.indexOf("..."));
		   }
		   else
		   {
			   newText = current + ".";
		   }
		   progressLabel.setText2(newText);
		   progressLabel.repaint();
	   }
   }

   public final String getStatusText()
   {
       return statusText;
   }

   public final String getRegionName()
   {
       return regionName;
   }
   
   /**
    * Returns the download type from show, not a separate state value.
    */
   public final int getState()
   {
       return downloadType;
   }
   
   public final String getTitle()
   {
	   return title;
   }
   
   /**
    * Posts a message that holds cancelResId to the action listener on the UI thread.
    */
   @Override
   public final void onComplete()
   {
       CoreMessage msg = new CoreMessage(1, this);
       msg.holder = new IntHolder(cancelResId);
       ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(new ResetProgressRunnable(this, msg));
   }
}
