package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TextKeyListener;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvovel.logger.Log2;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.AndroidScreen;
import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.LabelWidget;

/**
 * The Android implementation of the edit text widget.
 */
public class EditTextWidget extends EditText 
implements View.OnClickListener, View.OnLongClickListener, Peer {            
    /**
     * Holds the shared ui widget equivalent.
     */
    private LabelWidget widget;
    
    /**
     * Set only by setLines: true when more than one line was requested. Read by the input-type
     * command and by onAttachedToWindow.
     */
    private boolean multiLine = false;

    /**
     * Initialize the Android equivalent of the edit text widget.
     * 
     * @param context the application context
     * @param widget the shared widget
     */
    public EditTextWidget(Context context, LabelWidget widget) {
        super(context);

        this.widget = widget;

        // Fills the parent's width and wraps its content height until a measure spec or a width or
        // height style overrides it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Long presses go to InputMenuHandler through onLongClick. No click listener is registered
        // here.
        setOnLongClickListener(this);
        setTextColor(Color.BLACK);
    }
    
    /**
    * <p>Executes commands on the Android edit text.</p>
    * @see Peer#dispatch(int, Object[])
    */
   @Override
   public Object dispatch(int command, Object[] args) {
       // Generic view commands are tried first. The edit-text switch runs only when they report
       // noResult, and result is reset so commands that return nothing yield null.
       Object result = ViewCommands.executeViewCommand(widget, this, command, args);

       if (ViewCommands.noResult.equals(result)) {
           result = null;

           switch (command) {        	  
        	       	   
               // The args array is handed to the queued task as is. The text is not touched in
               // this call.
               case 10000007: // update text on the UI thread
            	   ((AndroidScreen) GraphicsFactory.instance).runOnUiThread2(new TextUpdateTask(this, args));
                   break;
                   
               case 10000001: // set font
                   int height = ((Integer)args[0]).intValue();
                   // The typeface comes from the widget's font, not from args; args[0]
                   // supplies only the pixel height.
                   Typeface selectedFont = (Typeface)widget.getFont().getNativeFont();
                   setTypeface(selectedFont);
                   // Using the explicit pixel unit skips the density scaling in the
                   // setTextSize(float) override below.
                   setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
                   break;
     
               case 10000017: // hide virtual keyboard
            	   InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);            	
	               // A failure to hide the keyboard is logged and the command still completes.
	               try{
	            	   imm.hideSoftInputFromWindow(getWindowToken(), 0);
	               } catch(Throwable e){
	            	   Log2.logError(getClass().getName(), e);
	               }
            	   break;

               case 10000025: // show virtual keyboard
            	   InputMethodManager imm2 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                // A failure to show the keyboard is ignored without logging.
	                try{
	             	   imm2.showSoftInput(this, 0);
	                } catch(Throwable e){
	                }
            	   break;
            	   
               case 10000012: // select all
            	   selectAll();
                   break;
                   
               case 10000002: // get selection start
                   result = getSelectionStart();
                   break;
                   
               case 10000004: // set selection start
                   // Only the upper bound is clamped. For example, 50 on a 10-character text
                   // places the cursor at 10.
                   if (((Integer)args[0]).intValue() > getText().length()) {
                	   setSelection(getText().length());
                   } else {
                	   setSelection(((Integer)args[0]).intValue());
                   }
                   break;
                   
               case 10000003: // get text
            	   result = getText().toString();
            	   break;
            	   
               case 10000009: // set input type
            	   // The multi-line flag follows the last setLines call. It reaches only input
            	   // types 101, 102 and 103.
            	   int mlOffset = multiLine ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0;
            	   int type = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | mlOffset;
                   switch (((Integer)args[0]).intValue()) {
                   
                       case 2:
                    	   // Accepts digits and the space character only. The input type is left
                    	   // unchanged.
                    	   setKeyListener(DigitsKeyListener.getInstance("1234567890 "));
                    	   break;
                    	   
                       case 3:
                    	   // Replaces the whole input type, so the no-suggestions and multi-line
                    	   // flags are dropped.
                    	   setInputType(InputType.TYPE_CLASS_PHONE);
                    	   break;
                    	   
                       case 101:
                    	   setInputType(type | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    	   break;
                    	   
                       case 102:
                    	   setInputType(type);
                    	   break;
                    	   
                       case 103:
                    	   setInputType(type | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    	   break;
                    	   
                       case 105: 
                    	   // Replaces the whole input type with the text password type and masks
                    	   // the shown characters.
                    	   setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    	   setTransformationMethod(PasswordTransformationMethod.getInstance());
                    	   break;
                    	   
                       case 8388608: 
                           // Cases 2, 8388608 and default swap only the key listener; the current
                           // input type stays.
                           setKeyListener(new NumericKeyListener());
                    	   break;
                    	   
                       default:
                    	   setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
                    	   break;
                   }
                   break;
                   
               case 10000006: // set max text length
                   // Replaces every filter already set, not only an earlier length filter.
                   setFilters(new InputFilter[] {
              	  	new InputFilter.LengthFilter((Integer)args[0])});
                   break;
                   
               case 10000005: // set hint
            	   setHint((String)args[0]);
            	   break;
            	    
               case 10000020: // get horizontal scroll
            	   result = Integer.valueOf(getScrollX());
            	   break;
            	    
               case 10000022: // get vertical scroll
            	   result = Integer.valueOf(getScrollY());
            	   break;
            	   
               case 10000011: // set editable
            	   // The editable command maps onto enabled state, so a disabled field also stops
            	   // taking touches and focus.
            	   setEnabled(((Boolean)args[0]).booleanValue());
            	   break;
            	   
               case 10000024: // set text color
            	   if(args[0] instanceof Integer){
                       setTextColor(((Integer)args[0]).intValue());
            	   }            	 
            	   break;
            	   
               case 10000013: // set padding
            	   // Needs at least four values (left, top, right, bottom). With fewer, the
            	   // command does nothing.
            	   if(args != null){
            		   if(args.length > 3){
            			   setPadding(((Integer)args[0]).intValue(), ((Integer)args[1]).intValue(), ((Integer)args[2]).intValue(), ((Integer)args[3]).intValue());
            		   }
            	   }
            	   break;
            	    
               case 10000014: // set single line
            	   if(args != null){
            		   if(args.length > 0){
            			   setSingleLine(((Boolean)args[0]).booleanValue());
            		   }
            	   }
            	   break;
            	  
               case 10000015: // set width
            	   if(args != null){
            		   if(args.length > 0){
            			   setWidth(((Integer)args[0]).intValue());
            		   }
            	   }
            	   break;
            	    
               case 10000016: // set height
            	   if(args != null){
            		   if(args.length > 0){
            			   setHeight(((Integer)args[0]).intValue());
            		   }
            	   }
            	   break;
            	    
               case 10000018: // set number of lines
            	   if(args != null){
            		   // Zero, negative or non-Integer counts are ignored. Goes through the
            		   // setLines override, so multiLine is updated too.
            		   if(args.length > 0 && args[0] instanceof Integer){
            			   if( ((Integer)args[0]).intValue() > 0){
            				   setLines(((Integer)args[0]).intValue());                	  		    
            			   }
            		   }
            	   }
            	   break;
            	    
               case 10000023: // set hint color
            	   if(args[0] instanceof Integer)
                       setHintTextColor(((Integer)args[0]).intValue());
            	   break;
            	    
               case 10000021: // set background color
            	   if(args[0] instanceof Integer){
            		   ColorDrawable background = new ColorDrawable(((Integer)args[0]).intValue());
	            		setBackgroundDrawable(background);
            	   }
            	   break;
            	    
               case 10000026: // set text alignment
	            	// Bits: 4 left, 0x10 top-left, 1 horizontal center, 2 vertical center, 0x20
	            	// bottom, 8 right. For example, 0x11 gives TOP | LEFT | CENTER_HORIZONTAL.
	            	int alignType = ((Integer)args[0]).intValue();
	            	int gravity = Gravity.LEFT;
	            	
		               if((alignType & 4) == 4)
		            	   gravity = Gravity.LEFT;

		               // This branch assigns rather than ORs, so it must stay ahead of the OR
		               // branches or it would wipe them.
		               if((alignType & 0x10) == 0x10)
		            	   gravity = Gravity.TOP | Gravity.LEFT;
		               
		               if((alignType & 1) == 1) 
		            	   gravity = gravity | Gravity.CENTER_HORIZONTAL;
		               
		               if((alignType & 2) == 2)
		            	   gravity = gravity | Gravity.CENTER_VERTICAL;
		               
		               if((alignType & 0x20) == 0x20)
		            	   gravity = gravity | Gravity.BOTTOM;

		               if((alignType & 8) == 8)
		            	   gravity = gravity | Gravity.RIGHT;
		               
	            	   setGravity(gravity);
            	   break;
            	    
               case 10000027: // set cursor visible
            	   boolean cursorVisible = ((Boolean)args[0]).booleanValue();
            	   setCursorVisible(cursorVisible);
            	   break;

               default:
            	   break;
           }
       }

       return result;
   }
   
   /**
    * Builds the context menu of the control.
    * 
    * @see android.view.View#createContextMenu
    * @see ContextMenu
    */ 
   @Override
   public void createContextMenu(ContextMenu menu) {
       super.createContextMenu(menu);
       InputMenuHandler.createContextMenu(widget, menu);
   }

   /**
    * Redraw the control.
    */
   @Override
   public final void repaint() {
       postInvalidate();
   }
   
	@Override
	protected void dispatchSetSelected(boolean selected){
		// Copies the view's selected state into the widget's focus flag, writing only on a change.
		super.dispatchSetSelected(selected);
		
	   	 if(selected != widget.isFocused()){
			  widget.setFocused(selected);
		  }
	}

	 @Override
	 protected void drawableStateChanged(){
		 super.drawableStateChanged();
		 
		 // Mirrors real view focus into the widget and redraws only when the two differ.
		 boolean fstate = hasFocus();
		 
		 if(widget.isFocused()!= fstate) {
			 widget.setFocused(fstate);
			 invalidate();
		 }
	 }

  /**
    * Set the visible state of the control.
    * 
    * @param visible <code>true</code> if the control is to be set to visible
    */
   @Override
   public final void setFocused(boolean visible) {  
	   // Despite its name, this toggles visibility. False uses GONE, so the field also gives up
	   // its layout space.
	   setVisibility(visible ? View.VISIBLE : View.GONE); 
   }
   
   /**
    * Sets whether the control can take focus.
    */
   @Override
   public final void setVisible(boolean visible) {
	   // Despite its name, this toggles only focusability; the visibility is untouched.
	   setFocusable(visible);
   }

   /**
    * Query the shown state of the control.
    * 
    * @return <code>true</code> if the control is visible
    */
   @Override
   public final boolean isVisible() {
       return getVisibility() == View.VISIBLE;
   }

   /**
    * Requests focus for the control.
    * 
    * @return <code>true</code> if the control took focus
    */
   @Override
   final public boolean isFocusable2() {
	   // Has a side effect: it requests focus and reports whether focus was taken.
	   return requestFocus();
   }

   /**
    * Query the width of the control.
    * 
    * @return the width of the control in pixels
    */
   @Override
   public final int getWidth2() {
       return getWidth();
   }

   /**
    * Query the height of the control.
    * 
    * @return the height of the control in pixels
    */
   @Override
   public final int getHeight2() {
       return getHeight();
   }

   /**
    * Query the X coordinate of the top left corner of the control relative to its parent container.
    * 
    * @return the X coordinate of the top left corner of the control relative to its parent container
    */
   @Override
   public final int getPreferredWidth() {
       // Returns the left edge within the parent, not a measured width.
       return getLeft();
   }

   /**
    * Query the Y coordinate of the top left corner of the control relative to its parent container.
    * 
    * @return the Y coordinate of the top left corner of the control relative to its parent container
    */
   @Override
   public final int getPreferredHeight() {
       // Returns the top edge within the parent, not a measured height.
       return getTop();
   }
   
   /**
    * Get the widget wrapped by this component.
    * 
    * @return the wrapped widget
    */
   @Override
   public final Widget getWidget() {
       return widget;
   }
   

   /**
    * Called when the widget is attached to a window.
    * 
    * @see android.view.View#onAttachedToWindow
    */
   @Override
   protected void onAttachedToWindow() {
       super.onAttachedToWindow();
       
       // The widget is marked active for exactly the span between attach and detach.
       widget.setActive(true);
        
       // Single-line mode is re-applied only when the input type is exactly TYPE_CLASS_TEXT. Types
       // carrying extra flags keep whatever line mode they had.
       if (getInputType() == InputType.TYPE_CLASS_TEXT) {
           if (multiLine) {
        	   setSingleLine(false);
           } else {
        	   setSingleLine(true);
           }
       }          	   
   }

   /**
    * Called when the widget is clicked.
    */
   @Override
   public void onClick(View button) {
       if (!widget.isFocused()) {
           widget.setFocused(true);
           invalidate();
       }
       
       InputMenuHandler.showMenu(widget);
   }

   /**
    * Called when the widget is detached from a window.
    * 
    * @see android.view.View#onDetachedFromWindow
    */
   @Override
   protected void onDetachedFromWindow() {
       super.onDetachedFromWindow();
       widget.setActive(false);
   }
  
   /**
    * Render the control.
    * 
    * @param canvas the virtual Android context to use for the rendering operations
    */
   @Override
   protected void onDraw(Canvas canvas) {
       // The widget paints its borders first through the shared Graphics bound to this canvas.
       // Save and restore keep its canvas changes away from the text drawn by super. Without
       // Graphics.instance only the text is drawn.
       if (Graphics.instance != null) {
           Graphics.instance.setNativeHandle(canvas);

           canvas.save();           
           widget.paintWithBorders(Graphics.instance);
           canvas.restore();
       }
      
       super.onDraw(canvas);
   }

   /**
    * Called when a key is pressed.
    */
   @Override
   public boolean onKeyDown(int key, KeyEvent event) {
       if (InputMenuHandler.handleKeyDown(widget, key, event)) {
           return true;
       }
    
       return super.onKeyDown(key, event);
   }
  
   @Override
   public boolean onKeyPreIme(int keyCode, KeyEvent event) {
       // Back is caught before the input method sees it, so the widget can consume it with event
       // 3. When the event is not consumed, normal back handling runs.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
           CoreMessage message = new CoreMessage(5, widget);
           message.holder = new IntHolder(3);
          
           if (widget.dispatchEvent(message)) {
               return true;
           }   
       }
       
       return super.onKeyPreIme(keyCode, event);
   }

   /**
    * Called when a key is released.
    */
   @Override
   public boolean onKeyUp(int key, KeyEvent event) {
       if (InputMenuHandler.handleKeyUp(widget, key, event)) {
           return true;
       }
   
       return super.onKeyUp(key, event);
   }
   
   /**
    * Called when the widget is long clicked.
    */
   @Override
   public boolean onLongClick(View button) {
       return InputMenuHandler.dispatchLongPress(widget);
   }
   
   /**
    * Called when a control requests to resize.
    * 
    * @see android.view.View#onMeasure
    */
   @Override
   protected void onMeasure(int widthSpec, int heightSpec) {
       int parentWidth = MeasureSpec.getSize(widthSpec);
       int parentHeight = MeasureSpec.getSize(heightSpec);

       widget.onScrollChanged(parentWidth, parentHeight);
       //try to resize using styles only if they are defined and there is allocated space
       int wstyle = widget.getWidthStyle();
       int hstyle = widget.getHeightStyle();

       //extract view modes for width and height
       final int wMode = android.view.View.MeasureSpec.getMode(widthSpec);
       final int hMode = android.view.View.MeasureSpec.getMode(heightSpec);
       // A style applies only when it is positive and the mode is AT_MOST or EXACTLY. UNSPECIFIED
       // keeps the parent's spec.
       boolean canModifyW = (wstyle > 0) && (wMode == android.view.View.MeasureSpec.AT_MOST || wMode == android.view.View.MeasureSpec.EXACTLY);
       boolean canModifyH = (hstyle > 0) && (hMode == android.view.View.MeasureSpec.AT_MOST || hMode == android.view.View.MeasureSpec.EXACTLY);

       if(canModifyW){
    	   // The style is clamped to the parent size, e.g. a style of 500 with a parent of 320
    	   // becomes exactly 320. A parent size of 0 means no clamp.
    	   if(parentWidth > 0 &&  wstyle >= parentWidth)
    		   wstyle = parentWidth;    	
       }

       if(canModifyH){          	 
    	   if(parentHeight > 0 && hstyle >= parentHeight)
    		   hstyle = parentHeight;
       }

      super.onMeasure(canModifyW ? MeasureSpec.makeMeasureSpec(wstyle, MeasureSpec.EXACTLY) : widthSpec, canModifyH ? MeasureSpec.makeMeasureSpec(hstyle, MeasureSpec.EXACTLY) : heightSpec);
   }
   
   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh){
	   super.onSizeChanged(w, h, oldw, oldh);
	   //set the layout
	   widget.layout(w, h, oldw, oldh);
	   
   }

   @Override
   protected void onTextChanged (CharSequence text, int start, int lengthBefore, int lengthAfter){
       // Text can change from inside the EditText constructor, before widget is assigned.
       if(widget!=null){	   
           text.toString();
           CoreMessage message = new CoreMessage(5, (Widget)widget);          
           message.holder = new IntHolder(2);       
           widget.dispatchEvent(message);
       }
   }
   /**
    * Called when a touch screen event was dispatched to this view.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
       if (event.getAction() == MotionEvent.ACTION_DOWN) {
           isFocusable2();
       }

       if (InputMenuHandler.onTouchEvent(widget, event)) {
           return true;
       }

       return super.onTouchEvent(event);
   }

   /**
    * @see android.widget.TextView#setLines(int)
    */
   @Override
   public void setLines(int lineCount) {
	      // One line or fewer, including zero and negative counts, counts as single line.
	      if (lineCount > 1) {
	         multiLine = true;
	      } else {
	    	  multiLine = false;      	  
	      }
	      
	      super.setLines(lineCount);
   } 
   
   /**
    * @see android.view.View#setSelected(boolean)
    */
   @Override
   public void setSelected(boolean selected){
       super.setSelected(selected);
       // Keeps the widget's focus flag in step with selection. The equality check in
       // dispatchSetSelected avoids a repeated write.
       dispatchSetSelected(selected);  
   }

   /**
    * @see android.widget.TextView#setTextSize(float)
    */
   @Override
   public void setTextSize(float size) {
       // The size is scaled by screen density first, e.g. 12 at density 1.5 passes 18 to super.
       super.setTextSize(((AndroidScreen)GraphicsFactory.instance).getDensity() * size);
   }
}
