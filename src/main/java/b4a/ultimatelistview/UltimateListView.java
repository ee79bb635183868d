/*
 * Routes touch, key and draw events of a ListView to handlers named from eventPrefix, raised
 * through the adapter's BA. Swipe gestures run across three methods that share swiping,
 * swipePosition, touchDownX and the velocity tracker. onInterceptTouchEvent and handleSwipe decide
 * whether a swipe starts through the _swipebegin result, onTouchEvent then reports movement and
 * the swipe's end or cancellation, and dispatchTouchEvent turns events into cancels when the
 * activity pauses. The same touch path also measures overscroll at either end of the list and
 * feeds moves to an active ItemDragger. The fast-scroller state is read by reflection so that no
 * swipe begins while the scroll thumb is being dragged.
 */
package b4a.ultimatelistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.PanelWrapper;

import flm.b4a.cache.Cache;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class UltimateListView extends ListView {

	/**
	 * Snapshot of the modifier keys, passed as the last argument to the _key, _keydown and _keyup
	 * handlers.
	 */
	@BA.ShortName("KeyState")
	public class KeyState
	{
		KeyState(KeyEvent e)
		{
			IsShiftPressed = e.isShiftPressed();
			IsCtrlPressed = e.isCtrlPressed();
            IsAltPressed = e.isAltPressed();
		    Modifiers = e.getModifiers();
		}
		public boolean IsShiftPressed;
		public boolean IsCtrlPressed;
        public boolean IsAltPressed;
	    public int Modifiers;
	}

	public final static class ViewEntry
	{
		protected ViewEntry() {}
		
		String text;
		String subText;
		Bitmap bitmap;
		int index;
		long timestamp;
	}
	
	public final static class StateEntry
	{
		protected StateEntry() {}
		
		String title;
		String message;
		boolean selected;
		long timestamp;
	}
	
	/**
	 * Builds an entry stamped with the current time; the bitmap always starts as null.
	 */
	protected static ViewEntry createEntry(String text, String subText, int index)
	{
		ViewEntry entry = new ViewEntry();
		
		entry.text = text;
		entry.subText = subText;
		entry.index = index;
		entry.timestamp = DateTime.getNow();
		entry.bitmap = null;
		
		return entry;
	}
	
	/**
	 * Builds a state stamped with the current time, with no message.
	 */
	protected static StateEntry createState(String title, boolean isSelected)
	{
		StateEntry state = new StateEntry();
		
		state.title = title;
		state.selected = isSelected;
		state.timestamp = DateTime.getNow();
		state.message = null;
		
		return state;

	}
	
	/**
	 * Concurrent maps, so entries can be read and written from threads other than the UI thread.
	 */
	protected ConcurrentHashMap<ImageWrapper, ViewEntry> entriesByKey = new ConcurrentHashMap<ImageWrapper, ViewEntry>();
	protected ConcurrentHashMap<TextView, StateEntry> viewStates = new ConcurrentHashMap<TextView, StateEntry>();
	
	protected ItemDragger dragHandler;
	protected String eventPrefix;
	protected String listTag;
	protected String headerTag;
	protected String footerTag;
	protected String itemTag;
	protected String bindTag;

	protected String cacheKey;
	
	protected boolean scrollableHeader;
	
	protected int dragScrollSpeed;
	/**
	 * Holds an AbsListView.OnScrollListener SCROLL_STATE_* value; Animator compares it with IDLE
	 * and FLING to decide whether to raise Scrolled events.
	 */
	protected int scrollState;
	
	protected boolean overrideTouch;
	
	/**
	 * Used by handleSwipe: 1 allows leftward swipes, 2 rightward, 3 both, 4 both without locking
	 * list input, 5 per item with a panel; any other value never starts a swipe.
	 */
	protected byte swipeMode;
	protected boolean swipeEnabled;
	
	protected byte layoutMode;
	
	protected boolean clearAnimOnLayout;
	protected int animateMode;
	protected Animator animator;
	
	protected boolean cacheEnabled;
	protected Cache cache;
	
	protected int flingOffset;
	/**
	 * Cap passed to VelocityTracker.computeCurrentVelocity, in pixels per millisecond.
	 */
	protected int maxVelocity;
	
	protected Handler handler;
	protected ExecutorService executor;
	
	/**
	 * Largest overscroll delta reported for one event; larger moves are clamped to it.
	 */
	protected int overscrollThreshold;
	protected boolean overscrollEnabled;
	
	protected UltimateListAdapter adapter;
	private Field fastScrollField;
	
	private VelocityTracker velocityTracker;
	/**
	 * True only while super.onTouchEvent is handling an UP or CANCEL.
	 */
	protected boolean inTouchDispatch;
	protected boolean swiping;
	protected int swipeThreshold;
	private int swipePosition;
	private float touchDownX;
	private float lastTouchY;
	private float swipeStartRawX;
	
	protected UltimateListView(Context context)
	{
		//constructor
		super(context);
		
		//disable selector
		setDrawSelectorOnTop(false);
		
		//disable selection, enable scrolling cache
		setSelector(android.R.color.transparent);
		setSmoothScrollbarEnabled(false);
		setScrollingCacheEnabled(true);
		adapter = new UltimateListAdapter();
		setAdapter(adapter);
		
		// The private fast-scroller field has a different name above API 20, so the name is chosen
		// by SDK level; if the lookup fails the field stays null and getFastScrollState returns
		// -1.
		try
		{
			//get access to the fast scroller
			  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
				  fastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
			  else
				  fastScrollField = AbsListView.class.getDeclaredField("mFastScroller");

			  fastScrollField.setAccessible(true);
		}
		catch (Exception e)
		{
			Common.Log(e.toString());
			fastScrollField = null;
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Each size change while attached replaces the empty view with a fresh one from the
		// adapter.
		super.onSizeChanged(w, h, oldw, oldh);

		//set the empty view
		if (getParent() != null)
			setEmptyView(adapter.createEmptyView());
	}

	private View childUnderTouch; 
	/**
	 * Climbs from the view to the list's direct child and returns that child's index plus the
	 * first visible position, e.g. child index 2 with first visible 10 gives 12. A view outside
	 * the list ends in a null or non-View parent, the cast or equals call throws, and the method
	 * returns -1. As a side effect childUnderTouch holds the row found.
	 */
	protected final int getPositionOfView(final View view)
    {
    	View v = null;
    	if (view == null)
    		return -1;
    	
	   	childUnderTouch = null;
	   	
    	//get position
	   	try
	   	{
	   		v = view;
	   		View parent = (View)v.getParent();
	   		while (!parent.equals(UltimateListView.this))
	   		{
	   			//go up one level
	   			v = parent;
	   			parent = (View)v.getParent();
	   		}
	   		
	   		//child found
   			childUnderTouch = v;
	   	}
	   	catch (Exception e)
	   	{
	   		return -1;
	   	}
	   	
    	if (v == null)
			return -1;

    	//safety check
    	int position = indexOfChild(childUnderTouch);
    	if (position == -1)
    		return -1;
    	
    	//return ordinal
    	return position + getFirstVisiblePosition();
    }
	
    /**
     * Only valid after handleSwipe has obtained a tracker for an accepted swipe.
     */
    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }
    
    /**
     * Converts the adapter position to a child index by subtracting the first visible position; if
     * the child cannot be cast to a ViewGroup it logs the error and returns null.
     */
    private PanelWrapper getSwipePanel()
    {
    	//a panel is only available in swipe mode 5 (per item)
    	if (swipeMode != 5)
    		return null;
    	
    	PanelWrapper pnl = new PanelWrapper();
    	try
    	{
    		pnl.setObject((ViewGroup)getChildAt(swipePosition - getFirstVisiblePosition()));
    	}
    	catch (Exception e)
    	{
    		Common.Log("Error GetPanel: " + e.getMessage());
    		pnl = null;
    	}
    	
    	return pnl;
    }

    /**
     * Once a gesture is taken, this stops enclosing scroll containers from stealing the rest of
     * it.
     */
    private void disallowParentIntercept()
    {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }

    }
    
    /**
     * Returns -1 when the scroller cannot be read, 0 when its state is zero, 2 while its thumb is
     * dragged and 1 otherwise. The private fields are looked up again on every call.
     */
    protected final int getFastScrollState()
    {
    	try
    	{
    		if (fastScrollField == null)
    			return -1;
	  
    		Object scroller = fastScrollField.get(this);
    		
    		if (scroller == null)
    			return -1;
    		else
    		{
	  		  	Field stateField = scroller.getClass().getDeclaredField("mState");
		        stateField.setAccessible(true);
		        int state = stateField.getInt(scroller);
		        
		  		Field draggingField = scroller.getClass().getDeclaredField("STATE_DRAGGING");
		        draggingField.setAccessible(true);
		        int draggingState = draggingField.getInt(scroller);

		        if (state == 0) //STATE_NONE
		      	  return 0;
		        else if (state == draggingState)
		      	  return 2;
		      	else
		      	  return 1;
    		}
  	  	}
        catch (Exception e)
        {
  			Common.Log(e.toString());
      	  	return -1;
        }
    }
    
    /**
     * Swipe detection runs here so the list sees moves before its children take them; once swiping
     * is true the gesture is intercepted and later events reach onTouchEvent. lastTouchY is reset
     * so overscroll tracking starts from a fresh point.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
    	//sentinel
    	if (!isEnabled())
    		return false;
    		
    	//try to handle
    	if (swipeEnabled)
    	{
    		//eat if we should swipe
    		if (!swiping && getFastScrollState() != 2)
    			handleSwipe(ev);
    	}
    	
        //reset 
    	lastTouchY = -1;
        
    	//pass through (swipes cannot be eaten)
        return super.onInterceptTouchEvent(ev) || swiping;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
       int action = ev.getAction() & MotionEvent.ACTION_MASK;
       
		//only handle own events while enabled
       if (isEnabled())
       {
		// Overscroll is reported only while the list is at its top or bottom edge, and only in the
		// direction that pushes past that edge.
		if (overscrollEnabled)
       {
    	    //get event args
    	    boolean atTop = getFirstVisiblePosition() == 0;
    	    if (atTop)
    	    {
    	    	//only at the top if the first child is flush with the top padding
    	    	View v = getChildAt(0);
    	    	if (v != null)
    	    	{
    	    		if (v.getTop() != getPaddingTop())
	    	    		atTop = false;
    	    	}
    	    }
    	    boolean atBottom = getLastVisiblePosition() == adapter.getCount()-1;
    	    if (atBottom)
    	    {
    	    	//only at the bottom if the last child ends within the bottom padding
    	    	View v = getChildAt(getChildCount()-1);
    	    	if (v != null)
    	    	{
    	    		if (v.getTop() + v.getHeight() > getHeight() - getPaddingBottom())
	    	    		atBottom = false;
    	    	}
    	    }
    	    
    	    //need an overscroll state
    	    if (atTop || atBottom)
    		{
    			//get the previous event if needed
    			if (action == MotionEvent.ACTION_MOVE && lastTouchY == -1)
    			{
        			// Seeds the reference point from the oldest sample in this batch, so the first
        			// move already yields a delta.
        			if (ev.getHistorySize() > 0) 
        				lastTouchY = ev.getHistoricalY(0);
        			else
        				lastTouchY = ev.getY();
    			}
    			
    			if (lastTouchY != -1)
    			{
    				//difference
    				float diff = lastTouchY - ev.getY();
    				// Example: threshold 20, lastTouchY 100, current y 150 gives diff -50, clamped
    				// to -20 with lastTouchY moved to 130, so the next event is measured from
    				// there.
    				if (diff < -overscrollThreshold)
    				{
    					lastTouchY = ev.getY() - overscrollThreshold;
    					diff = -overscrollThreshold;
    				}
    				else if (diff > overscrollThreshold)
    				{
    					lastTouchY = ev.getY() + overscrollThreshold;
    					diff = overscrollThreshold;
    				}

    				//fire
    	    		if ((atTop && diff <= -1) || (atBottom && diff >= 1))
    	    			adapter.ba.raiseEvent(this, eventPrefix + "_overscrolled", action, (int)diff);
    	    		
    	    		//end
    	    		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
	    	    		lastTouchY = -1;
    			}
    		}
    		else
    		{
    			lastTouchY = -1;
    		}
       }

		//touch coordinates
		int x0 = (int)ev.getX();
		int y0 = (int)ev.getY();
		int rawX = (int)ev.getRawX();
		
	  	//very high priority event
		if (overrideTouch)
		{
	    	// A handler returning True takes the event before overscroll-free swipe and list
	    	// handling; a null result falls through.
	    	Object result = adapter.ba.raiseEvent(this, eventPrefix + "_touch", ev.getAction(), x0, y0, ev);

			if (result != null && (Boolean)result == true)
			{
				disallowParentIntercept();
				return true;
			}
	    }
 
		//handle swipes
		if (swipeEnabled && getFastScrollState() != 2)
		{
			//continue with swipes
			if (swiping)
        	{
				velocityTracker.addMovement(ev);
				
				//swipe mode 5 (per item) measures from the left padding
				if (swipeMode == 5)
					x0 = (int)(ev.getX() - getPaddingLeft());
				
    			if (action == MotionEvent.ACTION_MOVE)
    			{
    				//animate the item with the swipe
    				adapter.ba.raiseEvent(this, eventPrefix + "_swiped", swipePosition, getSwipePanel(), x0, rawX, (int)(ev.getX() - touchDownX));
                }
                else if (action == MotionEvent.ACTION_UP)
                {
                    swiping = false;
                    
                    //flick delta
                    velocityTracker.computeCurrentVelocity(1, maxVelocity);
                    float velocityX = Math.abs(velocityTracker.getXVelocity());
                 	if (ev.getRawX() > swipeStartRawX)
                 		velocityX = -velocityX;

                    //notify end of swipe
       		    	adapter.ba.raiseEvent(this, eventPrefix + "_swipeend", swipePosition, getSwipePanel(), x0, rawX, velocityX);
       		    	recycleVelocityTracker();
                }
                else if (action == MotionEvent.ACTION_CANCEL)
                {
                	//cancel
                    swiping = false;
                    // Unlike the other swipe events, the cancellation is raised through
                    // raiseEventFromDifferentThread.
                    adapter.ba.raiseEventFromDifferentThread(this, null, 0, eventPrefix + "_swipecancelled", false, new Object[]{swipePosition, getSwipePanel(), x0, rawX});
       		    	recycleVelocityTracker();
                }
    			
    			//lock input unless in swipe mode 4 (manual)
    			if (swipeMode != 4)
        			return true;
        	}
        	else
        	{
        		// In mode 4 input is not locked, so swipe detection also runs from here.
        		if (swipeMode == 4)
        			handleSwipe(ev);
        	}
		}
       }
			
		//default
		inTouchDispatch = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		boolean ate = super.onTouchEvent(ev);
		inTouchDispatch = false;
       	return ate || swiping;
    }

	/**
	 * On DOWN the start x and row are saved; on MOVE the swipe starts once the horizontal distance
	 * passes swipeThreshold in an allowed direction and the _swipebegin handler accepts it.
	 * Outside mode 5 the row is always 0.
	 */
	private void handleSwipe(MotionEvent ev)
	{
      int position = 0;
      if (swipeMode == 5)
      {
          //get the row (including empties)
      	position = pointToPosition((int)ev.getX(), (int)ev.getY());
      }

      //get event type
      int action = ev.getAction() & MotionEvent.ACTION_MASK;
      if (action == MotionEvent.ACTION_DOWN)
      {
          //save state
          touchDownX = ev.getX();
          swipePosition = position;
      }
      else if (action == MotionEvent.ACTION_MOVE)
      {
      	//the swipe must stay on the same row
      	if (position != swipePosition || position == ListView.INVALID_POSITION)
      	{
      		// After the row changes, swipePosition no longer matches any row, so later moves are
      		// ignored until the next DOWN.
      		swipePosition = ListView.INVALID_POSITION;
      		return;
      	}
      	
          //get allowed direction: 1 leftward, 2 rightward, 3 both
          byte dirAllowed = 0;
         switch (swipeMode)
         {
         	case 1:
         		dirAllowed = 1;
         		break;
         	case 2:
         		dirAllowed = 2;
         		break;
         	case 3:
         	case 4:
         		dirAllowed = 3;
         		break;
         	case 5:
         		// In mode 5 the item's viewType supplies the direction, using the same 1, 2 and 3
         		// codes.
         		dirAllowed = adapter.items.get(position).viewType;
         		break;
            default:
            	//passive or unsupported
            	break;
         }

          //check horizontal distance 
          float x0 = ev.getX();
          
          //only start past the threshold in an allowed direction
          if ((dirAllowed == 3 && Math.abs(touchDownX - x0) > swipeThreshold)
           	|| (dirAllowed == 1 && touchDownX - x0 > swipeThreshold)
         	|| (dirAllowed == 2 && x0 - touchDownX > swipeThreshold))
         {
	         //starting move
            if (dirAllowed == 3)
            {
                //reset
         		if (x0 < touchDownX)
         			touchDownX -= swipeThreshold;
         		else
         			touchDownX += swipeThreshold;
            }
        	else if (dirAllowed == 1)
         		touchDownX -= swipeThreshold;
         	else if (dirAllowed == 2)
         		touchDownX += swipeThreshold;

         	//notify start of swipe
         	PanelWrapper pnl = getSwipePanel();
        	int x, rawX;
        	if (swipeMode == 5)
        		x = (int)(x0 - getPaddingLeft());
        	else
        		x = (int)(x0);
        	rawX = (int)(ev.getRawX());

         	//let the handler accept the swipe
         	swiping = Boolean.TRUE.equals(adapter.ba.raiseEvent(this, eventPrefix + "_swipebegin", swipePosition, pnl, x, rawX));
         	if (swiping)
	        {
         		//eat event
         		disallowParentIntercept();
         		
         		//start velocity
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                swipeStartRawX = ev.getRawX();

                //first move
      	    	adapter.ba.raiseEvent(this, eventPrefix + "_swiped", swipePosition, pnl, x, rawX, (int)(x0 - touchDownX));
	        }
            else
            	swipePosition = ListView.INVALID_POSITION;
         }
      }
	}
	
	/**
	 * If the activity pauses mid-swipe the event becomes a CANCEL, so onTouchEvent raises the
	 * cancellation and recycles the tracker.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (swiping && adapter.ba.isActivityPaused())
		{
			ev.setAction(MotionEvent.ACTION_CANCEL);
			return super.dispatchTouchEvent(ev);
		}
		
		// While a drag is active, moves go to the dragger and are passed on as CANCEL so the list
		// itself does not scroll; UP calls cancel, CANCEL calls drop, and a pause also drops it.
		if (dragHandler != null && dragHandler.active)
		{
			if (adapter.ba.isActivityPaused())
			{
    	    	//choose safety
    	    	dragHandler.drop();
    	    	dragHandler = null;
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			else if (isEnabled())
			{
    	        int action = ev.getAction() & MotionEvent.ACTION_MASK;
				if (action == MotionEvent.ACTION_MOVE)
	 			{
					dragHandler.onDrag(ev.getX(), ev.getY());
					ev.setAction(MotionEvent.ACTION_CANCEL);
	 			}
	        	else if (action== MotionEvent.ACTION_UP)
	 			{
	        		dragHandler.cancel();
	        		dragHandler = null;
					ev.setAction(MotionEvent.ACTION_CANCEL);
	 			}
	 			else if (action == MotionEvent.ACTION_CANCEL)
	 			{
	 				dragHandler.drop();
					dragHandler = null;
	 			}
			}
		}
		
		//enable input
        return super.dispatchTouchEvent(ev);
	}

	/**
	 * A null pointer or out-of-memory failure while drawing children skips the rest of the frame
	 * and raises _outofmemoryerror instead of crashing.
	 */
	@Override
	public void dispatchDraw(Canvas canvas)
	{
		try
		{
			super.dispatchDraw(canvas);
		}
		catch (NullPointerException oom)
		{
			Common.Log("DispatchDraw failed: NPE (Out of Memory)");
			adapter.ba.raiseEvent2(this, false, eventPrefix + "_outofmemoryerror", true);
		}
		catch (OutOfMemoryError oom)
		{
			Common.Log("DispatchDraw failed: Out of Memory");
			adapter.ba.raiseEvent2(this, false, eventPrefix + "_outofmemoryerror", true);
		}
	}

	/**
	 * Does nothing unless clearAnimOnLayout is set; it clears the parent and its direct children
	 * only, not deeper descendants.
	 */
	protected final void clearChildAnimations(ViewGroup parent)
	{

		//Allows animations to work with views on this view
		if (clearAnimOnLayout)
		{
			if (parent.getAnimation() != null)
				parent.clearAnimation();
			
	    	final int count = parent.getChildCount();
	        for (int i = 0; i < count; i++) {
	        	
	        	View child = parent.getChildAt(i);
	        	if (child.getAnimation() != null)
	        		child.clearAnimation();
	        }
		}
	}
	
	@Override
	protected void layoutChildren()
	{
		super.layoutChildren();
	}
	
	/**
	 * When a _key handler exists its Boolean result decides: True consumes the key, False falls
	 * back to the normal dispatch. onKeyDown and onKeyUp below follow the same rule with their own
	 * handlers.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		boolean ate = false;
		if (adapter.ba.subExists(eventPrefix + "_key")) {
			ate = (Boolean)adapter.ba.raiseEvent(this, eventPrefix + "_key", e.getAction(), e.getKeyCode(), new KeyState(e));
		}
		return !ate ? super.dispatchKeyEvent(e) : ate;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean ate = false;
		if (adapter.ba.subExists(eventPrefix + "_keydown")) {
			ate = (Boolean)adapter.ba.raiseEvent(this, eventPrefix + "_keydown", keyCode, new KeyState(e));
		}
		return !ate ? super.onKeyDown(keyCode, e) : ate;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) {
		boolean ate = false;
		if (adapter.ba.subExists(eventPrefix + "_keyup")) {
			ate = (Boolean)adapter.ba.raiseEvent(this, eventPrefix + "_keyup", keyCode, new KeyState(e));
		}
		return !ate ? super.onKeyUp(keyCode, e) : ate;
	}
}
