package b4a.ultimatelistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

@BA.ShortName("UltimateLVAnimator")
public class Animator {
	
	BA ba;
	String beforeEventName;
	
    private boolean animateOnFling;
    private String confirmEventName;
    private String changedEventName;
    private String scrolledEventName;
    private String afterEventName;
    
    private int shownFirst = -1;
    private int shownLast = -1;
    
    protected boolean hasBeforeHandler = false;
    protected boolean hasChangedHandler = false;
    protected boolean hasScrolledHandler = false;
    
    private boolean initialized = false;
    UltimateListView listView = null;
        
    public void Initialize(BA TargetBA, UltimateListViewWrapper Parent, String TargetEventName)
    {
    	ba = TargetBA;
    	listView = Parent.getObject();
    	animateOnFling = true;
    	
    	//initialize event strings (saves on concatenations)
    	String subName = TargetEventName.toLowerCase(BA.cul);
	    beforeEventName = subName +"_before";
    	confirmEventName = subName +"_confirm";
        changedEventName = subName +"_changed";
        scrolledEventName = subName +"_scrolled";
        afterEventName = subName +"_after";

	    //check for events
        hasBeforeHandler = TargetBA.subExists(beforeEventName);
        hasChangedHandler = TargetBA.subExists(changedEventName);
        hasScrolledHandler = TargetBA.subExists(scrolledEventName);
        
        //attach to the list
        Parent.attachAnimator(this);
        
        //initialized flag
        initialized = true;
    }
    
    public boolean getIsInitialized()
    {
    	return initialized;
    }
	 
    //property: AnimateOnFling
    public boolean getAnimateOnFling()
    {
    	return animateOnFling;
    }
    public void setAnimateOnFling(boolean fling)
    {
    	animateOnFling = fling;
    }
    
    protected final void onItemRangeChanged(int start, int count)
    {
    	
    	//second parameter is the number of visible items
    	int lastOffset = count - 1;
    	int end = start + lastOffset;
    	
    	// Animate only when a previous range exists and the new one reaches past it. The first
    	// call never animates. Example: shown 10..14, then start 9 with count 5 gives end 13, so
    	// only position 9 is new.
    	boolean show = shownFirst != -1 && shownLast != -1 && (start < shownFirst || end > shownLast);
		// Only animate while the list is moving. Flings count only when AnimateOnFling is set.
		if (show && listView.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			if (listView.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && !animateOnFling)
	    		show = false;
		}
		else
		{
			show = false;
		}
		
		if (show)
		{
			//get control state
			boolean state = listView.isEnabled();
			// The list is disabled while handlers run. It is re-enabled below, also after a logged
			// exception.
			listView.setEnabled(false);
			
			try
			{
				//can cancel update
				if (ba.subExists(confirmEventName))
				{
					// A handler returning false skips the Scrolled and After events for this
					// range.
					show = (Boolean)ba.raiseEvent(listView, confirmEventName, start, end);
				}
				if (show)
				{
					//only update newly added views (optimization)
					for (int i=0; ; i++)
					{
						int pos = start + i;
						if (pos < shownFirst)
						{
							View v = listView.getChildAt(i);
							if (v != null)
							{
								PanelWrapper pnl = new PanelWrapper();
								pnl.setObject((ViewGroup)v);
								ba.raiseEvent2(listView, false, scrolledEventName, true, pos, i, pnl, v.getTop(), SCROLL_UP);
							}
						}
						else
						{
							//only update newly added views at the bottom (optimization)
							for (int j=0; end - j > shownLast; j++)
							{
								// Walks back from the last visible row, child lastOffset-j.
								// Example: old 10..14, new 11..15 reports only position 15, at
								// child 4.
								pos = end - j;
								
								int offset = lastOffset - j;
								View v = listView.getChildAt(offset);
								if (v != null)
								{
									PanelWrapper pnl = new PanelWrapper();
									pnl.setObject((ViewGroup)v);
									ba.raiseEvent2(listView, false, scrolledEventName, true, pos, offset, pnl, v.getTop(), SCROLL_DOWN);
								}
							}
							
							//finished animating (end)
							ba.raiseEvent(listView, afterEventName, start, end);
							break;
						}
					}
				}
			}
			catch (Exception e)
			{
				Common.Log(e.toString());
			}
			
			//go back to control state
			listView.setEnabled(state);
		}
			
		//save for next layout
		shownFirst = start;
		shownLast = end;
    }
      
	private ViewTreeObserver observer;
    /**
     * Each call adds its own listener. It stays attached, and keeps firing every frame, until
     * Confirm allows the update. Drawing always goes ahead.
     */
    protected final void attachPreDrawListener(final byte action)
    {
    	//attach a predraw listener to update the layout
    	//the listener stays attached until the update is confirmed
		observer = listView.getViewTreeObserver();
    	observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
    	{
    	    @Override
    	    public final boolean onPreDraw()
    	    {
    	    	// While the activity is paused, nothing is raised and the listener stays attached.
    	    	if (ba.isActivityPaused())
    	    		return true;
    	    	
    	    	//get control state
				boolean state = listView.isEnabled();
				listView.setEnabled(false);
				
				try
				{
	    	    	//allowed to cancel update
	    	    	int start = listView.getFirstVisiblePosition();
	    	    	int end = listView.getLastVisiblePosition();
	    	    	boolean show = true;
					if (ba.subExists(confirmEventName))
					{
						show = (Boolean)ba.raiseEvent(listView, confirmEventName, start, end);
					}
					if (show)
					{
						//done (prevent recursion)
		    	    	listView.getViewTreeObserver().removeOnPreDrawListener(this);
				
	    	    		//indicate all views were updated
						for (int i=0; i<listView.getChildCount(); i++)
						{
							View v = listView.getChildAt(i);
							if (v != null)
							{
								PanelWrapper pnl = new PanelWrapper();
								pnl.setObject((ViewGroup)v);
								// The action byte carries the cause, e.g. ACTION_USER from
								// WaitDraw.
								ba.raiseEvent2(listView, false, changedEventName, true, start + i, i, pnl, v.getTop(), action);
							}
						}
						
						//finished loading (end)
						ba.raiseEvent(listView, afterEventName, start, end);
					}
				}
				catch (Exception e)
				{
					Common.Log(e.toString());
				}
				
				//go back to control state
				listView.setEnabled(state);
				
				//turn on draw
	    	    return true;
	    	}
    	});
    }
    
    //Waits until the items are finished binding on the next drawing event (before paint)
    public void WaitDraw()
    {
    	attachPreDrawListener(ACTION_USER);
    }
    
    //Passed to the Scrolled event to indicate list movement direction
    public final static byte SCROLL_UP = -1;
    public final static byte SCROLL_DOWN = 1;
    
    //Passed to the Changed event to indicate the cause of the update
    public final static byte ACTION_USER = 9;
    public final static byte ACTION_REPLACELAYOUT = 1;
    public final static byte ACTION_ADD = 2;
    public final static byte ACTION_INSERT = 3;
    public final static byte ACTION_REMOVE = -1;
}
