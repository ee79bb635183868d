package b4a.ultimatelistview;

import static android.widget.AdapterView.INVALID_POSITION;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class ItemDragger {

	/** Height of the scrolling hot zone at each edge. */
	private int				edgeMargin;

	/** Reference to our host UltimateListView */
	private final UltimateListViewWrapper wrapper;
	private final UltimateListView listView;
	/** True if we are in reorder (list) mode. */
	private final boolean reorderMode;
	/** List of drop target views (null if we are in reorder mode ). */
	private final ConcreteViewWrapper[] dropTargets;
	/** Current best drop target. */
	private int				bestTarget;
	/** The drop target hovered during the last drag update. */
	private int				lastTarget;

	/** Original position of the drag view. */
	private final int		originPosition;
	/** Current position of the drag view, only used in list mode (reorder). */
	private int				currentPosition;
	/**
	 * Position the dragged item would be dropped at, only used in list mode
	 * (reorder).
	 */
	protected int			targetPosition;

	/**
	 * The direction the drag view is being dragged, only used in list mode
	 * (reorder). -1 = up, 1 = down, 0 = none
	 */
	private int				scrollDirection;

	/** The distance into the hot zone used for the current auto-scroll. */
	private int				scrollDistance;

	/** The drag view. */
	private ImageViewWrapper floatingView;

	/** The top, right, bottom, and left pixel rectangles of the drag view. */
	private final Rect		dropZone		= new Rect();

	/**
	 * The top, right, bottom, and left pixel rectangles of a drop-target view.
	 */
	private final Rect		itemRect		= new Rect();

	/** The parent of the host ListView. */
	private ViewGroup parentView;

	/** The last X coordinate of the touch event. */
	private float			lastX;

	/**
	 * The last Y coordinate of the touch event, only used in list mode
	 * (reorder).
	 */
	private float			lastY;

	/** The minimum and maximum allowed position for dragging, -1 if unrestricted. */
	private int minPosition, maxPosition;
	/** The visible heigth of host ListView. */
	private int				usableHeight;

	/** Y coordinate of the top hot zone edge. */
	private int				topEdge;
	/** Y coordinate of the bottom hot zone edge. */
	private int				bottomEdge;

	/** True if we are actively scrolling toward the previous item, only used in list mode (reorder). */
	private boolean			topScrolling;
	/** True if we are actively scrolling toward the next item, only used in list mode (reorder). */
	private boolean			bottomScrolling;

	/** True once the ItemDragger has been fully created. */
	protected boolean		active			= false;
	
	/** Runnable object for the auto-scroller, only used in reorder mode. */
	private AutoScroller	scroller;
	/** Runnable posted after each auto-scroll step to update the drop target, only used in reorder mode. */
	private Runnable		scrollTask;
	
	/** Screen density. */
	static float density;
	
	/**
	 * Constructor initializing some variables and creating the drag view.
	 */
	@SuppressWarnings("deprecation")
	protected ItemDragger(BA host, UltimateListViewWrapper wrapper, int position, boolean reorderMode, ConcreteViewWrapper[] viewTargets) {   
		this.wrapper = wrapper;
		this.listView = wrapper.getObject();
		// The position must be visible, because the child index is its offset from the first
		// visible position.
		ViewGroup item = (ViewGroup) listView.getChildAt(position - listView.getFirstVisiblePosition());
		this.reorderMode = reorderMode;
		if (reorderMode)
			dropTargets = null;
		else
			dropTargets = viewTargets;
		bestTarget = INVALID_POSITION;
		lastTarget = INVALID_POSITION;
		originPosition = position;
		currentPosition = position;
		targetPosition = position;
		scrollDirection = 0;
		lastX = -1;
		lastY = -1;
		minPosition = -1;
		maxPosition = -1;
		if (reorderMode) {
			// A non-negative itemInfo.position means the item belongs to a group. Reordering is then
			// limited to that group: a first position of 5 with 3 items gives 5..7.
			UltimateListAdapter.ItemInfo itemInfo = listView.adapter.items.get(position);
			if (itemInfo.position >= 0) {
				UltimateListAdapter.HeaderInfo group = listView.adapter.findHeader(itemInfo.position);
				int count = group.itemIds.size();
				if (count > 0) {
					minPosition = wrapper.getGroupFirstPosition(group);
					maxPosition = minPosition + count - 1;
				}
			}
		}

		Bitmap b = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Without an opaque item background, the snapshot is filled with the cache color hint
		// first, so the floating copy is not see-through.
		if ((item.getBackground() == null || item.getBackground().getOpacity() == PixelFormat.TRANSPARENT) && listView.getCacheColorHint() != android.graphics.Color.TRANSPARENT) {
			c.drawColor(listView.getCacheColorHint());
		}
		item.draw(c);

		floatingView = new ImageViewWrapper();
		floatingView.Initialize(host, "");
		floatingView.getObject().setImageBitmap(b);
		parentView = (ViewGroup) listView.getParent();
		// The floating view is placed at the item's spot in parentView, so it starts exactly over
		// the dragged row.
		parentView.addView(floatingView.getObject(), new BALayout.LayoutParams(item.getLeft() + wrapper.getLeft(), item.getTop() + wrapper.getTop(), b.getWidth(), b.getHeight()));

		// cancel the ListView's own touch handling
		listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));

		// force redrawing the item views
		wrapper.RefreshContent();

		// Vertical scrollable range for the drag view when scrolling is not needed.
		usableHeight = wrapper.getHeight() - listView.getPaddingTop() - listView.getPaddingBottom();
		// size of hot zones as 6% of height
		edgeMargin = (int) (usableHeight * 0.06f);
		// With a usableHeight of 1000, edgeMargin is 60, so the hot zones are the 60 px just
		// inside each padded edge.
		topEdge = wrapper.getTop() + listView.getPaddingTop() + edgeMargin;
		bottomEdge = wrapper.getTop() + listView.getPaddingTop() + usableHeight - edgeMargin;

		topScrolling = false;
		bottomScrolling = false;
		// detect screen density
		AutoScroller.host = host;
		try {
			density = host.context.getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			density = 1f;
		}

		// create a Runnable for triggering a drop target update after
		// auto-scrolling
		scrollTask = new Runnable() {
			
			@Override
			public void run() {
				updateDropTarget();
			}
		};

		active = true;
	}

	/**
	 * Called from onDrag() and after auto-scrolling, updates of drop targets are only necessary in list mode (reorder).
	 */
	private void updateDropTarget() {
    	int firstPosition = wrapper.GetFirstVisiblePosition();
		int count = listView.getChildCount();

		for (int i = 0; i < count; i++) {
			// list item rects
			View view = listView.getChildAt(i);
			view.getDrawingRect(itemRect);
			// Item rects are converted into parentView coordinates, the same space as dropZone.
			parentView.offsetDescendantRectToMyCoords(view, itemRect);

			if (Rect.intersects(dropZone, itemRect)) {
				// For a 90 px row the threshold is 60 px, so the drag view has to reach well into
				// a neighbour before it becomes the target.
				int threshold = (int) (itemRect.height() / 1.5f);
				if (scrollDirection == 1) {
					int position = i+firstPosition;
					// drag view is moving down, target is always the last
					// overlapping item
					if ( position > currentPosition && (dropZone.bottom > itemRect.bottom - threshold || dropZone.top >= itemRect.top)) {
						targetPosition = position;
					}
				} else if (scrollDirection == -1) {
					int position = i+firstPosition;
					// drag view is moving up, target is always the last
					// overlapping item
					if ( position < currentPosition && (dropZone.top < itemRect.top + threshold || dropZone.bottom <= itemRect.bottom)) {
						targetPosition = position;
					}
				}
			}
		}
		
		// The row is moved at once and currentPosition follows, so later comparisons are relative
		// to the new slot.
		if (currentPosition != targetPosition) {
			// rearrange the items on the fly
			wrapper.MoveItem(currentPosition, targetPosition);
			currentPosition = targetPosition;
		}
		listView.layoutChildren();
	}

	/**
	 * Updates and checks dimensions of the drag view, Calls {@link #updateDropTarget()} in list mode (reorder).
	 * Also checks and triggers the auto-scroller.
	 */
	protected final void onDrag(float x, float y) {
		int viewLeft = floatingView.getLeft();
		// lastX of -1 marks the first event, which only records a baseline. Movement is applied as
		// the delta from the previous touch.
		if (lastX != -1 && !reorderMode) {
			// horizontal dragging is only allowed outside list mode
			viewLeft = (int) (viewLeft + x - lastX);
			floatingView.setLeft(viewLeft);
		}
		lastX = x;
		int viewTop = floatingView.getTop();
		if (lastY != -1) {
			int towardY = (int) (viewTop + y - lastY);
			if (reorderMode) {
				// keep the drag view inside the padded area of the list
				if (towardY < (wrapper.getTop() + listView.getPaddingTop())) {
					towardY = wrapper.getTop() + listView.getPaddingTop();
				} else {
					int bottom = wrapper.getTop() + wrapper.getHeight() - listView.getPaddingBottom();
					if (towardY > bottom - floatingView.getHeight()) {
						towardY = bottom - floatingView.getHeight();
					}
				}
				// While the group's first row is on screen, the drag view cannot rise above its
				// top. While rows after the group are visible, it cannot sink below the top of the
				// group's last row.
				if (minPosition >= 0) {
					int first = wrapper.GetFirstVisiblePosition();
					if (first < minPosition) {
						int limpos = minPosition - first;
						if (limpos < listView.getChildCount()) {
							int limy = wrapper.GetVisibleTop(limpos) + wrapper.getTop();
							if (towardY < limy)
								towardY = limy;
						}
					}
					int last = wrapper.GetLastVisiblePosition();
					if (last > maxPosition) {
						int limpos = maxPosition - first;
						if (limpos >= 0) {
							int limy = wrapper.GetVisibleTop(limpos) + wrapper.getTop();
							if (towardY > limy)
								towardY = limy;
						}
					}
				}
				// to change direction, you have to move more than one dp
				// in that direction
				if (y > (lastY + density))
					scrollDirection = 1;
				else if (y < (lastY - density))
					scrollDirection = -1;
			}
			if (towardY != viewTop) {
				floatingView.setTop(viewTop = towardY);
			}
		}
		lastY = y;
		// dropZone is in parentView coordinates and is compared against item and target rects.
		dropZone.set(viewLeft, viewTop, viewLeft + floatingView.getWidth(), viewTop + floatingView.getHeight());

		if (reorderMode) {
			updateDropTarget();
			boolean topScrollNeeded = false;
        	if (scrollDirection == -1 && viewTop < topEdge) {
        		topScrollNeeded = true;
        	}
			if (topScrollNeeded) {
				/* no scrolling if the top of the list or the
				 * minimum position is already reached
				 */
				boolean canScroll = false;
				int firstVisible = wrapper.GetFirstVisiblePosition();
				View firstChild = listView.getChildAt(0);
				if (minPosition >= 0) {
					// Scrolling toward the start is only needed while rows above stay hidden. That
					// means the first visible position is past the lower bound (minPosition or 0),
					// or the first child is cut off by the top padding.
					if ((firstVisible > minPosition) || (firstChild.getTop() < listView.getPaddingTop())) {
						canScroll = true;
					}
				} else {
					if ((firstVisible > 0) || (firstChild.getTop() < listView.getPaddingTop())) {
						canScroll = true;
					}
				}
				topScrollNeeded = canScroll;

				if (topScrollNeeded) {
					if (!topScrolling) {
						topScrolling = true;
						scrollDown(topEdge - viewTop);
					}
					else if (topEdge - viewTop != scrollDistance) {
						BA.handler.removeCallbacks(scroller);
						BA.handler.removeCallbacks(scrollTask);
						scrollDown(topEdge - viewTop);	
					}
				}
			}
        	int viewBottom = viewTop + floatingView.getHeight();
			boolean bottomScrollNeeded = false;
        	if (scrollDirection == 1 && viewBottom > bottomEdge) {
        		bottomScrollNeeded = true;
        	}
			if (bottomScrollNeeded) {
				/* no scrolling if the bottom of the list or the
				 * maximum position is already reached
				 */
				boolean canScroll = false;
				int lastVisible = wrapper.GetLastVisiblePosition();
				View lastChild = listView.getChildAt(lastVisible - wrapper.GetFirstVisiblePosition());
				if (maxPosition >= 0) {
					// This mirrors the top check: more rows below remain, or the last child is cut
					// off by the bottom padding.
					if ((lastVisible < maxPosition) || (lastChild.getTop() > (wrapper.getHeight() - listView.getPaddingBottom() - lastChild.getHeight()))) {
						canScroll = true;
					}
				} else {
					if ((lastVisible < (wrapper.NumberOfItems() - 1)) || (lastChild.getTop() > (wrapper.getHeight() - listView.getPaddingBottom() - lastChild.getHeight()))) {
						canScroll = true;
					}
				}
				bottomScrollNeeded = canScroll;
				if (bottomScrollNeeded) {
					if (!bottomScrolling) {
						bottomScrolling = true;
						scrollUp(viewBottom - bottomEdge);
					}
					else if (viewBottom - bottomEdge != scrollDistance) {
						BA.handler.removeCallbacks(scroller);
						BA.handler.removeCallbacks(scrollTask);
						scrollUp(viewBottom - bottomEdge);	
					}
				}
			}
			// Both edges share one scroller, so it only stops when neither edge is scrolling.
			if (!topScrollNeeded && topScrolling) {
				topScrolling = false;
				if (!bottomScrolling) {
					stopScroll();	
				}
			}
			if (!bottomScrollNeeded && bottomScrolling) {
				bottomScrolling = false;
				if (!topScrolling) {
					stopScroll();	
				}
			}
		} else if (dropTargets != null) {
			bestTarget = INVALID_POSITION;
			long bestArea = 0;

			for (int i = 0; i<dropTargets.length; i++) {
				// list item rects
				View view = dropTargets[i].getObject();
				view.getDrawingRect(itemRect);
				parentView.offsetDescendantRectToMyCoords(view, itemRect);

				if (Rect.intersects(dropZone, itemRect)) {
					// When the drag view lies horizontally inside the target, its own width is
					// used. When the target lies inside it, the target's width is used. Otherwise
					// the edges are subtracted: a drag view at 100..300 over a target at 250..400
					// overlaps by 50 px.
					int overlapWidth;
					if (dropZone.left >= itemRect.left) {
						if (dropZone.right <= itemRect.right) {
							overlapWidth = floatingView.getWidth();
						} else {
							overlapWidth = itemRect.right - dropZone.left;
						}
					} else {
						if (dropZone.right >= itemRect.right) {
							overlapWidth = view.getWidth();
						} else {
							overlapWidth = dropZone.right - itemRect.left;
						}
					}
					int overlapHeight;
					if (dropZone.top >= itemRect.top) {
						if (dropZone.bottom <= itemRect.bottom) {
							overlapHeight = floatingView.getHeight();
						} else {
							overlapHeight = itemRect.bottom - dropZone.top;
						}
					} else {
						if (dropZone.bottom >= itemRect.bottom) {
							overlapHeight = view.getHeight();
						} else {
							overlapHeight = dropZone.bottom - itemRect.top;
						}
					}
					final long overlapArea = (overlapWidth * overlapHeight);
					// The comparison is strict, so a zero overlap never wins and ties keep the
					// earlier target.
					if (overlapArea > bestArea) {
						bestTarget = i;
						bestArea = overlapArea;
					}
				}
			}
			// The exit event fires only when the hovered target changes or none is hovered. The
			// enter event below fires on every update while a target is best.
			if (bestTarget != lastTarget || bestTarget == INVALID_POSITION) {
				// raise Exit event for the old target
				if (lastTarget != INVALID_POSITION)
					wrapper.onDropTargetExited(dropTargets[lastTarget]);
			}
			// raise Enter event for the new target
			if (bestTarget != INVALID_POSITION)
				wrapper.raiseEvent("_enterdropzone", new Object[] { dropTargets[bestTarget] });
			lastTarget = bestTarget;
			
    	}
	}

	/**
	 * Resets the object to its original state
	 */
	private void reset() {
		// manually scroll list if the user released the dragger while it was still in a scrolling hot-zone
		if (bottomScrolling || topScrolling) {
			bottomScrolling = false;
			topScrolling = false;
			stopScroll();
			// If the drag was released during auto-scroll, the target row is aligned flush with
			// the top, or with the bottom of the usable height.
			if (targetPosition == listView.getFirstVisiblePosition()) {
				listView.setSelectionFromTop(targetPosition, 0);
			} else if (targetPosition == listView.getLastVisiblePosition() && floatingView.IsInitialized()) {
				listView.setSelectionFromTop(targetPosition, usableHeight - floatingView.getHeight());
			}
		}
		// remove the floating view
		if (floatingView.IsInitialized()) {
			// The floating view is removed and released here, which ends the drag for both drop
			// and cancel.
			floatingView.RemoveView();
			floatingView = null;
		}
		// raise Exit event for the last hovered drop target
		if (lastTarget != INVALID_POSITION)
			wrapper.onDropTargetExited(dropTargets[lastTarget]);
	}

	/**
	 * Calls {@link #reset()} and reports the original and target positions.
	 */
	protected final void drop() {
		reset();
		wrapper.onDropped(originPosition, targetPosition);
	}

	/**
	 * Calls {@link #reset()} and reports the original and target positions,
	 * together with the hovered drop target outside list mode.
	 */
	protected final void cancel() {
		reset();
		// In reorder mode, an unmoved item is reported without a target argument and a moved one
		// with a null target.
		if (reorderMode) {
			if (originPosition == targetPosition)
				wrapper.onDropped(originPosition, targetPosition);
			else 
				wrapper.onDropped(null, originPosition, targetPosition);
		} else {
			if (bestTarget == INVALID_POSITION)
				wrapper.onDropped(originPosition, targetPosition);
			else
				wrapper.onDropped(dropTargets[bestTarget], originPosition, targetPosition);
		}
	}

	/**
	 * Starts auto-scrolling toward the end of the list.
	 * 
	 * @param distance
	 *            how far the drag view reaches into the hot zone, in pixels; sets the scroll speed
	 */
	private void scrollUp(int distance) {
		scrollDistance = distance;
		// The negative sign makes AutoScroller move rows up, which brings later positions into
		// view.
		scroller = new AutoScroller(listView, (float)-distance / edgeMargin, minPosition, maxPosition, scrollTask);
		wrapper.onScrollStateChanged(listView, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		BA.handler.post(scroller);
	}

	/**
	 * Starts auto-scrolling toward the start of the list.
	 * 
	 * @param distance
	 *            how far the drag view reaches into the hot zone, in pixels; sets the scroll speed
	 */
	private void scrollDown(int distance) {
		scrollDistance = distance;
		scroller = new AutoScroller(listView, (float)distance / edgeMargin, minPosition, maxPosition, scrollTask);
		wrapper.onScrollStateChanged(listView, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		BA.handler.post(scroller);
	}

	/**
	 * Stops the scroller and restores the scroll state of the host UltimateListView.
	 */
	private void stopScroll() {
		BA.handler.removeCallbacks(scroller);
		BA.handler.removeCallbacks(scrollTask);
		scroller = null;
		scrollDirection = 0;
		wrapper.onScrollStateChanged(listView, OnScrollListener.SCROLL_STATE_IDLE);
	}



	/**
	 * Loads a bitmap from the assets, subsampled to roughly fit the given size.
	 * 
	 * @param fileName
	 *            of the asset to load
	 * @param targetWidth
	 *            ideal width for the bitmap, exact width is not guaranteed
	 * @param targetHeight
	 *            ideal height for the bitmap, exact height is not guaranteed
	 * @return the decoded bitmap
	 */
	protected static Bitmap loadAssetBitmap(String fileName, int targetWidth, int targetHeight) throws IOException {
		AssetManager assets = BA.applicationContext.getAssets();
		InputStream stream = assets.open(fileName);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// make a first pass over the image using BitmapFactory.Options.inJustDecodeBounds to get dimensions
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);
			// now we have exact dimensions, can calculate how much the sample rate can be scaled down
			int subSample = Math.max(options.outWidth / targetWidth, options.outHeight / targetHeight);
			// make a new pass over the stream with the correctly scaled down sample rate
			options = new BitmapFactory.Options();
			if (subSample > 1)
				options.inSampleSize = subSample;
			// RGB_565 drops alpha and uses 2 bytes per pixel.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
	
			// close and reopen the asset stream
			stream.close();
			// The bounds pass consumed the stream, so the asset is opened again for the real
			// decode.
			stream = assets.open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
			if (bitmap == null)
				throw new RuntimeException("Error loading bitmap (GetBitmapFromAssets).");
	
			return bitmap;
		} finally {
			stream.close();
		}
	}

	/**
	 * Downloads a bitmap from the given URL.
	 * 
	 * @param address
	 *            address of the image
	 * @return the decoded bitmap
	 */
	protected static Bitmap downloadBitmap(String address) throws IOException {
		URL url = new URL(address);
		InputStream content = (InputStream) url.getContent();
		InputStream in = new BufferedInputStream(content, 8192);
		// The whole response is held in memory before decoding.
		ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			out.close();
			in.close();
		}
		byte[] buffer = out.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
		if (bitmap == null)
			throw new RuntimeException("Error loading bitmap (GetBitmapFromInternet).");
		return bitmap;
	}
	
	static final class AutoScroller implements Runnable{
		
		private float velocity; 
		private UltimateListView view;
		private int minBound;
		private int maxBound;
		private Runnable onFinished;
		private static BA host;
		
		public AutoScroller(UltimateListView view, float velocity, int minBound, int maxBound, Runnable onFinished){
			this.view = view;
			// Speed is the hot-zone depth as a fraction of edgeMargin, scaled by density, 2 and
			// view.dragScrollSpeed. For example, 15 px deep into a 60 px margin at density 2 gives
			// 0.25 * 2 * 2 = 1.0, times dragScrollSpeed, in pixels per step. A positive value moves
			// rows down, toward the start of the list.
			this.velocity = velocity * density * 2 * view.dragScrollSpeed;
			this.minBound = minBound;
			this.maxBound = maxBound;
			this.onFinished = onFinished;
		}
	
		@Override
		public final void run() {
			// While the activity is paused the loop is not reposted, so auto-scrolling ends until
			// onDrag starts a new scroller.
			if (!host.isActivityPaused()) {
				int firstPosition = view.getFirstVisiblePosition();
				// A zero velocity stops movement once the group bound is passed. The runnable
				// still keeps reposting itself until stopScroll removes it.
				if (minBound >= 0 && velocity > 0 && firstPosition < minBound)
					velocity = 0;
				else if (maxBound >= 0 && velocity < 0 && view.getLastVisiblePosition() > maxBound)
					velocity = 0;
				if (velocity != 0) {
					View item = null;
					int diff;
					if (velocity > 0) {
						// A single step never moves more than one list height.
						diff = Math.min(view.getHeight(), Math.round(velocity));
						item = view.getChildAt(0);
					} else {
						diff = Math.max(-view.getHeight(), Math.round(velocity));
						int lastPosition = view.getLastVisiblePosition();
						item = view.getChildAt(lastPosition - firstPosition);
						// When scrolling toward the end, the last visible child is the anchor that
						// setSelectionFromTop repositions.
						firstPosition = lastPosition;
					}
					int pos = item.getTop() + diff - view.getPaddingTop();
					// ensure that the scroll does not go below the top, but only in
					// top position
					if (firstPosition == 0 && pos < 0)
						pos = 0;
					view.setSelectionFromTop(firstPosition, pos);
					// run the onFinished Runnable
					BA.handler.post(onFinished);
				}
				// reschedule post at the end of the queue, this loop needs to continue until we reach the top/bottom
				BA.handler.post(this);
			}
		}
	}
}
