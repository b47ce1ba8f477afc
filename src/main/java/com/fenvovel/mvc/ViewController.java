/*
 * Turns UI messages into event ids and manages this module's screens. handleEvent tries onMessage,
 * then the message holder or mapEventToId, and hands the id to ViewBase.handleViewEvent.
 * displayView reuses a screen already on viewStack, dropping those above it and refreshing it, or
 * creates, wires and pushes a new one, then makes it current when the context is active.
 * displayTransientView shows an overlay widget kept in the static activeWidget, and clearViewStack
 * empties the stack and detaches that widget.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import java.util.Stack;

/**
 *<pre>
 *                                                                                                                         
 * Controller class handle specific screen logic. Each screen need to override this base class.
 *
 *</pre>                                                                                                                                           
 */
public abstract class ViewController extends ViewBase implements MvcConstants, LayoutListener, EventHandler  {

   	/**
   	 * displayView pushes only non-transient CommandSets here; popUntil and findViewById search it
   	 * from the top.
   	 */
   	private Stack viewStack;
    public ScreenLayout model;
    
  	ViewController(ScreenLayout model) {
        this.model=model;
        viewStack = new Stack();
   	}

	@Override
	public boolean handleEvent(CoreMessage msg) {
		int pid = mvcContext.currentState;

		boolean consumed;

		// Stays -1 when nothing maps, and handleViewEvent treats -1 as unhandled.
		int id = -1;

		// command 34 is swallowed while the active widget is showing
		if (activeWidget != null && activeWidget.isShowing()
				&& msg.type == 2
				&& msg.point != null && msg.point.y == 34) {
			consumed = true;
		} else {
			if (onMessage(msg)) {
				consumed = true;
			} else {
				switch (msg.type) {
				// Type 1 messages carry their event id in holder.value and skip mapEventToId;
				// without a holder they are not consumed.
				case 1:
					if (msg.holder != null) {
						id = msg.holder.value;
						consumed = handleViewEvent(id);
					} else {
						consumed = false;
					}
					break;
				default:
					id = mapEventToId(pid, msg);
					// Only when mapping fails and the point is (1, 29) does 1001002 stand in, one
					// of the event ids eventMappingTable lists.
					if (id == -1 && msg.point != null) {
						if (msg.point.x == 1) {
							switch (msg.point.y) {
							case 29:
								id = 1001002;
								break;
							}
						}
					}

					consumed = handleViewEvent(id);
					break;
				}
			}
		}

		return consumed;
	}

	protected boolean onMessage(CoreMessage msg) {
		return false;
	}

	protected abstract int mapEventToId(int pid, CoreMessage msg);

	protected abstract boolean refreshView(int viewId, CommandSet cs);
	
	protected void showView(int viewId){
	
	}

	@Override
	protected void clearViewStack() {
        viewStack.removeAllElements();
        detachActiveWidget();
    }

	protected abstract ContainerWidget createWidget(int viewId);
	protected abstract CommandSet createView(int viewId);

    /**
     * Static, so at most one transient widget is attached across every controller;
     * detachActiveWidget detaches and clears it.
     */
    public static ContainerWidget activeWidget;

	private static void detachActiveWidget() {
		if (null != activeWidget) {
			activeWidget.detach();
			activeWidget = null;
		}
	}
	
	protected abstract boolean showWidget(int viewId, ContainerWidget widget);

	@Override
	protected final boolean displayTransientView(int viewId) {
		boolean ret = false;
		ContainerWidget c = null;
		// it shows over this module's own last screen: the screen of a module it started and that
		// ended is still the one shown
		if (mvcContext.active && !viewStack.isEmpty()
				&& !viewStack.contains(((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay())) {
			displayView(((CommandSet) viewStack.peek()).getId());
		}

		// A widget of the same type is reused and re-shown; otherwise the subclass builds one and
		// this controller receives its action, layout and drag callbacks.
		if (activeWidget != null && activeWidget.getType() == viewId) {
			if (activeWidget.getType() == viewId) {
				c = activeWidget;
				showWidget(viewId, c);
			}
		} else {
			c = createWidget(viewId);
			if (c != null) {
				c.setType(viewId);
				c.setActionListener(this);
				c.getChild().setLayoutListener(this);
				c.setDragListener(this);
				c.setTag(3);
			}
		}
		if (c == null) {
			showView(viewId);
			ret = false;
		} else {
			// Attaching happens only while the context is active; the current widget is replaced
			// unless it is this same widget and already showing.
			if (mvcContext.active) {
				if (activeWidget == null || !activeWidget.equals(c)
						|| !c.isShowing()) {
					detachActiveWidget();
					activeWidget = c;
					c.setTag(3);
					c.attach();
				}				
			}
			showView(viewId);
			ret = true;
		}
		return ret;
	}

	/**
	 * Search runs from the top; a ContainerWidget match ends it but yields null, as does no match.
	 */
	public CommandSet findViewById(int viewId) {
		Object o = null;
		int i = viewStack.size() - 1;
		while (i >= 0) {
			o = viewStack.elementAt(i);
			if ((o instanceof CommandSet)
					&& (((CommandSet) o).getId() == viewId)) {
				break;
			} else if (o instanceof ContainerWidget
					&& (((ContainerWidget) o).getType() == viewId)) {
				break;
			}
			i--;
		}
		if (i < 0) {
			o = null;
		}
		return o instanceof CommandSet ? (CommandSet) o : null;
	}
	
	/**
	 * Pops the entries above the topmost match and returns the match, which stays on the stack;
	 * with no match nothing is popped and null is returned. Example: with stack [A, B, C], B's id
	 * pops C and returns B.
	 */
	protected final Object popUntil(int viewId) {
		Object commandSet = null;
		int size = viewStack.size();
		int i = size - 1;
		for(; i >= 0; i--) {
			commandSet = viewStack.elementAt(i);
			if((commandSet instanceof CommandSet) && ((CommandSet)commandSet).getId() == viewId) {
				break;
			} else if (commandSet instanceof ContainerWidget && (((ContainerWidget)commandSet).getType() == viewId)) {
				break;	
			} else {
				commandSet = null;
			}
		}
		
		if(commandSet != null) {
			// drop every view above the one found
			for(int j = i + 1; j < size; j++) {
				viewStack.pop();
			}
		}		
			
		return commandSet;
	}
	
	@Override
	protected final boolean displayView(int viewId) {
		CommandSet current = ((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay();			
		if (current instanceof TimerPanel) {
			((TimerPanel) current).keepMapLayers();
		}
		boolean refreshed = false;
		// An existing screen is refreshed in place after those above it are dropped; only a
		// missing one is created, wired to this controller and pushed.
		CommandSet commandSet = (CommandSet)popUntil(viewId);
		if(commandSet == null){
			commandSet = createView(viewId);
			if (commandSet != null) {
				commandSet.setId(viewId);					
				commandSet.getContainer().setActionListener(this);
				commandSet.getContainer().setDragListener(this);
				commandSet.getContainer().setFocusListener(this);
				commandSet.getContainer().setLayoutListener((LayoutListener) this);
				if(!isTransientId(viewId)) {
					viewStack.push(commandSet);
				} 
			}
		} else {
			// reclaimMap(true) and reclaimMap(false) bracket refreshView for a TimerPanel, so keep
			// them paired around it.
			if (commandSet instanceof TimerPanel) {
				((TimerPanel) commandSet).reclaimMap(true);
			}
			refreshed = refreshView(viewId, commandSet);			
			if (commandSet instanceof TimerPanel) {
				((TimerPanel) commandSet).reclaimMap(false);
			}
		}
	
		boolean ret = true;
		
		if (commandSet == null) {
			ret = false;
		} else {
			// When active, any transient widget is detached first; the current screen is redrawn
			// only if refreshView reported a change, and any other screen becomes the current
			// display.
			if (mvcContext.active) {
				detachActiveWidget();
				if (commandSet == current) {
					if (refreshed) {				
						commandSet.getContainer().requestRedraw();
					}
				}else {
					((DisplayCanvas) GraphicsFactory.instance)
							.setCurrentDisplay(commandSet);
				}
			}
		}
		return ret;
	}

	@Override
	public void onLayout(Widget widget, int left, int top, int right,
			int bottom) {
	}
	
	@Override
	protected final void runOnUiThread(Runnable r) {
		DisplayCanvas canvas = ((DisplayCanvas) GraphicsFactory.instance);
		canvas.runOnUiThread2(r);
	} 

}
