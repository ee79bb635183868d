/*
 * Makes a MaterialDialog.Builder usable from B4A code through chainable methods, each of which
 * passes one setting to the builder and returns the wrapper. Initialize must run first: it stores
 * the BA, lowercases the event name, creates the builder and registers the button, show, dismiss
 * and cancel listeners only for the event subs that exist. Library callbacks become B4A events
 * named with the event prefix plus a fixed suffix, each carrying a new MaterialDialogWrapper
 * around the dialog. Build or Show creates the dialog, keeps it in mDialog for the show, dismiss,
 * cancel and custom-view events, and applies the custom view height. Simple list items go to an
 * adapter that is created on first use.
 */
package de.qualalor.materialdialogs;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import java.text.NumberFormat;

/**
 * The B4A annotations set the name and version the wrapper is known by in B4A code; "unused" is
 * suppressed because its public members are meant to be called from there.
 */
@SuppressWarnings("unused")
@BA.Version(1.0f)
@BA.ShortName("MaterialDialogBuilder")
@BA.Author("Example Author")
public class MaterialDialogBuilderWrapper {

    /**
     * The gravity values are static fields so B4A code can pass them to the Gravity methods such
     * as TitleGravity, ContentGravity, ItemsGravity, ButtonsGravity and ButtonStackedGravity.
     */
    public static GravityEnum GRAVITY_START = GravityEnum.START;
    public static GravityEnum GRAVITY_END = GravityEnum.END;
    public static GravityEnum GRAVITY_CENTER = GravityEnum.CENTER;
    /**
     * Themes for the Theme method.
     */
    public static Theme THEME_LIGHT = Theme.LIGHT;
    public static Theme THEME_DARK = Theme.DARK;
    /**
     * These strings equal which.toString() as passed in the _buttonpressed event, so a handler can
     * compare its action argument with ACTION_POSITIVE, ACTION_NEGATIVE or ACTION_NEUTRAL.
     */
    public static String ACTION_POSITIVE = DialogAction.POSITIVE.toString();
    public static String ACTION_NEGATIVE = DialogAction.NEGATIVE.toString();
    public static String ACTION_NEUTRAL = DialogAction.NEUTRAL.toString();
    
    /**
     * Null until Initialize runs; every chain method dereferences it, so calling any of them first
     * throws a NullPointerException.
     */
    public MaterialDialog.Builder mBuilder;
    /**
     * Shared by Input and Input2, so both report typed text through the same _inputchanged event.
     */
    private MaterialDialog.InputCallback mInputCallback = null;
    /**
     * Stays null until the first AddSimpleItem call; ClearSimpleItems and getSimpleItemCount test
     * for that.
     */
    private MaterialSimpleListAdapter mSimpleAdapter = null;
    /**
     * Set by CustomView and used as the custom view's layout height in Build and Show; it keeps
     * its default 0 if CustomView is never called, but then the dialog has no custom view and it
     * is not read.
     */
    private int mCustomViewHeight;
    private int mCustomViewWidth;
    private BA mBa;
    /**
     * Already lowercased; every event name is built by appending a lowercase suffix to it.
     */
    private String mEventName;
    /**
     * Set by Build or Show; the show, dismiss, cancel and custom-view callbacks read this field,
     * not their own dialog argument, so they wrap the dialog built most recently and see null if
     * neither method has run.
     */
    public MaterialDialog mDialog;

    /**
     * Registers listeners only for event subs that exist at this moment, so a handler for
     * _buttonpressed, _onshow, _ondismiss or _oncancel added later is not called by this builder.
     */
    public void Initialize(final BA ba, String EventName) {
        // Lowercased with B4A's culture so the composed sub names match in the form subExists and
        // the raise calls look them up.
        mEventName = EventName.toLowerCase(BA.cul);
        mBa = ba;
        mBuilder = new MaterialDialog.Builder(ba.context);
        // onAny fires for every one of the three buttons; the action name tells the handler which
        // was pressed.
        if (ba.subExists(mEventName + "_buttonpressed")) {
            mBuilder.onAny(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                    MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(dialog, mBa, mEventName);
                    // raiseEventFromUI queues the event instead of calling the sub directly, so
                    // the handler runs after onClick has returned.
                    ba.raiseEventFromUI(materialDialogWrapper, mEventName + "_buttonpressed", materialDialogWrapper, which.toString());

                }
            });
        }
        // Built whether or not an _inputchanged sub exists; it is only attached to the builder
        // when Input or Input2 is called.
        mInputCallback = new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {

                MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(dialog, mBa, mEventName);
                ba.raiseEventFromUI(materialDialogWrapper, mEventName + "_inputchanged", materialDialogWrapper, input.toString());

            }
        };
        if (ba.subExists(mEventName + "_onshow")) {
            mBuilder.showListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    // Wraps the stored mDialog, so this event needs Build or Show to have assigned
                    // it.
                    MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(mDialog, mBa, mEventName);
                    ba.raiseEventFromUI(materialDialogWrapper, mEventName + "_onshow", materialDialogWrapper);

                }
            });
        }
        if (ba.subExists(mEventName + "_ondismiss")) {
            mBuilder.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // Same as the show event: mDialog is wrapped, not the DialogInterface passed
                    // in.
                    MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(mDialog, mBa, mEventName);
                    ba.raiseEventFromUI(materialDialogWrapper, mEventName + "_ondismiss", materialDialogWrapper);

                }
            });
        }
        if (ba.subExists(mEventName + "_oncancel")) {
            mBuilder.cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    // Cancel, by back key or touching outside when allowed, raises this event;
                    // dismiss events are registered separately.
                    MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(mDialog, mBa, mEventName);
                    ba.raiseEventFromUI(materialDialogWrapper, mEventName + "_oncancel", materialDialogWrapper);

                }
            });
        }

    }

    /**
     * Raises _itemselected with the zero-based position and the row text for a plain tap on a row
     * of Items.
     */
    public MaterialDialogBuilderWrapper ItemsCallback() {

        mBuilder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(dialog, mBa, mEventName);
                mBa.raiseEventFromUI(materialDialogWrapper, mEventName + "_itemselected", materialDialogWrapper, position, text.toString());

            }
        });

        return this;
    }

    /**
     * Raises _itemlongselected with position and text on a long press.
     */
    public MaterialDialogBuilderWrapper ItemsLongCallback() {
        mBuilder.itemsLongCallback(new MaterialDialog.ListLongCallback() {
            @Override
            public boolean onLongSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(dialog, mBa, mEventName);
                mBa.raiseEventFromUI(materialDialogWrapper, mEventName + "_itemlongselected", materialDialogWrapper, position, text.toString());

                // The handler is queued, not awaited, so its answer cannot be used and false is
                // always returned to the library.
                return false;
            }
        });

        return this;
    }

    /**
     * selectedIndex is the row preselected when the dialog opens; it is handed to the library
     * unchanged.
     */
    public MaterialDialogBuilderWrapper ItemsCallbackSingleChoice(int selectedIndex) {

        mBuilder.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(dialog, mBa, mEventName);
                mBa.raiseEventFromUI(materialDialogWrapper, mEventName + "_singlechoiceitemselected", materialDialogWrapper, which, text.toString());

                // The handler is raised asynchronously and its result is never read, so the row
                // clicked is always accepted (with AlwaysCallSingleChoiceCallback it becomes checked).
                return true;
            }
        });

        return this;
    }

    /**
     * Every entry of selectedIndices must be an Integer, because each is cast; another type throws
     * ClassCastException, and an empty List preselects no rows.
     */
    public MaterialDialogBuilderWrapper ItemsCallbackMultiChoice(anywheresoftware.b4a.objects.collections.List selectedIndices) {

        Integer[] indices = new Integer[selectedIndices.getSize()];
        for (int i = 0; i < selectedIndices.getSize(); i++)
            indices[i] = (Integer) selectedIndices.Get(i);
        mBuilder.itemsCallbackMultiChoice(indices, new MaterialDialog.ListCallbackMultiChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {

                // The library's arrays are copied into new B4A Lists, the indices as Integers and
                // the texts as Strings, because B4A handlers receive Lists, not Java arrays.
                anywheresoftware.b4a.objects.collections.List whichWrapped = new anywheresoftware.b4a.objects.collections.List();
                whichWrapped.Initialize();
                for (int i = 0; i < which.length; i++)
                    whichWrapped.Add(which[i]);
                anywheresoftware.b4a.objects.collections.List textWrapped = new anywheresoftware.b4a.objects.collections.List();
                textWrapped.Initialize();
                for (int i = 0; i < text.length; i++)
                    textWrapped.Add(text[i].toString());
                
                MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(dialog, mBa, mEventName);
                // This uses the synchronous raiseEvent because the handler's answer is returned to
                // the library. Only a handler answering True accepts; a missing sub, or one that
                // returns no Boolean, refuses.
                return Boolean.TRUE.equals(mBa.raiseEvent(materialDialogWrapper, mEventName + "_multichoiceitemselected", materialDialogWrapper, whichWrapped, textWrapped));
            }
        });

        return this;
    }

    /**
     * Creates the adapter whose row taps raise _simpleitemselected with the index and a new
     * MaterialSimpleListItemWrapper around the tapped item, then hands it to the builder as the
     * list adapter.
     */
    private void initSimpleListAdapter() {
        mSimpleAdapter = new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                
                MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(dialog, mBa, mEventName);
                mBa.raiseEventFromUI(materialDialogWrapper, mEventName + "_simpleitemselected", materialDialogWrapper, index, 
                    new MaterialSimpleListItemWrapper(mBa, item));
                
            }
        });
        // The null second argument passes no layout manager of its own; the adapter object is
        // shared, so items added to it later reach the same adapter the builder holds.
        mBuilder.adapter(mSimpleAdapter, null);
        
    }

    /**
     * The first call creates and attaches the adapter; later calls only add to it, so items keep
     * the order in which they were added.
     */
    public void AddSimpleItem(MaterialSimpleListItemWrapper item) {
        if (mSimpleAdapter == null)
            initSimpleListAdapter();
        // The wrapper's underlying library item is added, not the wrapper.
        mSimpleAdapter.add(item.getItem());
    }
    
    /**
     * Does nothing before any item was added; otherwise it empties the adapter but leaves it
     * attached to the builder.
     */
    public void ClearSimpleItems() {
        if (mSimpleAdapter != null)
            mSimpleAdapter.clear();
    }
    
    /**
     * Returns 0 while the adapter has not been created, for example before the first AddSimpleItem
     * call.
     */
    public int getSimpleItemCount() {
        if (mSimpleAdapter != null)
           return mSimpleAdapter.getItemCount();
        else
           return 0;
    }

    /**
     * This setter and the similar ones below forward their value unchanged to mBuilder and return
     * this so B4A code can chain calls; the color parameters are ARGB ints.
     */
    public MaterialDialogBuilderWrapper Title(CharSequence Title) {
        mBuilder.title(Title);
        return this;
    }

    public MaterialDialogBuilderWrapper TitleGravity(GravityEnum GravityEnum) {
        mBuilder.titleGravity(GravityEnum);
        return this;
    }

    public MaterialDialogBuilderWrapper ButtonRippleColor(int AColor) {
        mBuilder.buttonRippleColor(AColor);
        return this;
    }

    public MaterialDialogBuilderWrapper TitleColor(int AColor) {
        mBuilder.titleColor(AColor);
        return this;
    }

    public MaterialDialogBuilderWrapper Typeface(Typeface Typeface, Typeface SecondaryTypeface) {
        mBuilder.typeface(Typeface, SecondaryTypeface);
        return this;
    }
    
    public MaterialDialogBuilderWrapper Icon(Drawable Drawable) {
       mBuilder.icon(Drawable);
       return this;
    }
    /**
     * Looks the drawable up by name in the application package; getIdentifier returns 0 when no
     * drawable has that name, and that 0 is what iconRes then receives.
     */
    public MaterialDialogBuilderWrapper IconRes(String Name) {
       mBuilder.iconRes(BA.applicationContext.getResources().getIdentifier(Name, "drawable", BA.packageName));
       return this;
    }
    
    public MaterialDialogBuilderWrapper Content(CharSequence Content) {
        mBuilder.content(Content);
        return this;
    }

    public MaterialDialogBuilderWrapper ContentColor(int AColor) {
        mBuilder.contentColor(AColor);
        return this;
    }

    public MaterialDialogBuilderWrapper ContentGravity(GravityEnum GravityEnum) {
        mBuilder.contentGravity(GravityEnum);
        return this;
    }

    public MaterialDialogBuilderWrapper ContentLineSpacing(float Multiplier) {
        mBuilder.contentLineSpacing(Multiplier);
        return this;
    }

    /**
     * AChecked is a Boolean that is unboxed when passed on, so it must not be null.
     */
    public MaterialDialogBuilderWrapper CheckBoxPrompt(CharSequence Text, Boolean AChecked) {
        CompoundButton.OnCheckedChangeListener lCompoundButton;
        // A checkbox listener is attached only if the _promptcheckchanged sub exists; otherwise
        // null is passed and changes are not reported.
        if (mBa.subExists(mEventName + "_promptcheckchanged")) {
            lCompoundButton = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton Buttonview, boolean Ischeck) {
                    // Unlike the other events, the sender is the CompoundButton itself and the
                    // only argument is the new checked state; no dialog wrapper is passed.
                    mBa.raiseEventFromUI(Buttonview, mEventName + "_promptcheckchanged",
                        Ischeck);
                }
            };
        } else
            lCompoundButton = null;
        
        mBuilder.checkBoxPrompt(Text, AChecked, lCompoundButton);
        return this;
    }

    /**
     * Rows set here are the ones reported by ItemsCallback, ItemsLongCallback and the single- and
     * multi-choice callbacks.
     */
    public MaterialDialogBuilderWrapper Items(CharSequence[] Items) {
        mBuilder.items(Items);
        return this;
    }

    public MaterialDialogBuilderWrapper ItemsColor(int AColor) {
        mBuilder.itemsColor(AColor);
        return this;
    }

    public MaterialDialogBuilderWrapper ItemsGravity(GravityEnum GravityEnum) {
        mBuilder.itemsGravity(GravityEnum);
        return this;
    }

    public MaterialDialogBuilderWrapper ItemsIds(int[] Ids) {
        mBuilder.itemsIds(Ids);
        return this;
    }

    /**
     * Each entry of DisabledIds is cast to Integer like the preselection list of
     * ItemsCallbackMultiChoice, so non-Integer entries throw and an empty List disables nothing.
     */
    public MaterialDialogBuilderWrapper ItemsDisabledIndices(anywheresoftware.b4a.objects.collections.List DisabledIds) {
        Integer[] lIntegers = new Integer[DisabledIds.getSize()];
        for (int i = 0; i < DisabledIds.getSize(); i++)
            lIntegers[i] = (Integer) DisabledIds.Get(i);
        mBuilder.itemsDisabledIndices(lIntegers);
        return this;
    }

    /**
     * Same as Input but also passes AllowEmptyInput to the library; both use mInputCallback and
     * report through _inputchanged.
     */
    public MaterialDialogBuilderWrapper Input2(CharSequence Hint, CharSequence Prefill, boolean AllowEmptyInput) {
        mBuilder.input(Hint, Prefill, AllowEmptyInput, mInputCallback);
        return this;
    }

    public MaterialDialogBuilderWrapper Input(CharSequence Hint, CharSequence Prefill) {
        mBuilder.input(Hint, Prefill, mInputCallback);
        return this;
    }

    public MaterialDialogBuilderWrapper ButtonsGravity(GravityEnum GravityEnum) {
        mBuilder.buttonsGravity(GravityEnum);
        return this;
    }

    /**
     * Turns on the library's always-call mode, which the single-choice callback's comment relies
     * on for rows to become checked.
     */
    public MaterialDialogBuilderWrapper AlwaysCallSingleChoiceCallback() {
        mBuilder.alwaysCallSingleChoiceCallback();
        return this;
    }

    public MaterialDialogBuilderWrapper AlwaysCallMultiChoiceCallback() {
        mBuilder.alwaysCallMultiChoiceCallback();
        return this;
    }

    /**
     * The button texts set here and below determine which actions can reach the _buttonpressed
     * event.
     */
    public MaterialDialogBuilderWrapper PositiveText(CharSequence PositiveButton) {
        mBuilder.positiveText(PositiveButton);
        return this;
    }

    public MaterialDialogBuilderWrapper PositiveColor(int AColor) {
        mBuilder.positiveColor(AColor);
        return this;
    }

    public MaterialDialogBuilderWrapper NeutralText(CharSequence NeutralButton) {
        mBuilder.neutralText(NeutralButton);
        return this;
    }

    public MaterialDialogBuilderWrapper NeutralColor(int AColor) {
        mBuilder.neutralColor(AColor);
        return this;
    }

    public MaterialDialogBuilderWrapper NegativeText(CharSequence NegativeButton) {
        mBuilder.negativeText(NegativeButton);
        return this;
    }

    public MaterialDialogBuilderWrapper NegativeColor(int AColor) {
        mBuilder.negativeColor(AColor);
        return this;
    }

    public MaterialDialogBuilderWrapper LinkColor(int AColor) {
        mBuilder.linkColor(AColor);
        return this;
    }

    public MaterialDialogBuilderWrapper ButtonStackedGravity(GravityEnum GravityEnum) {
        mBuilder.btnStackedGravity(GravityEnum);
        return this;
    }

    /**
     * Adds an empty B4A panel as the custom view, without the library's own scroll wrapper, and
     * waits for the first layout pass before handing it to B4A code through _customviewready.
     * CustomViewHeight is only stored here; Build and Show apply it as the panel's layout height.
     * For example, with 400 the panel gets a layout height of 400, so after layout it normally
     * measures 400 and a wrapped ScrollView's inner panel starts 400 tall.
     */
    public MaterialDialogBuilderWrapper CustomView(final boolean WrapInScrollView, int CustomViewHeight) {
        final PanelWrapper panel = new PanelWrapper();
        panel.Initialize(mBa, "");
        mCustomViewHeight = CustomViewHeight;
        mBuilder.customView(panel.getObject(), false);
        ViewTreeObserver vto = panel.getObject().getViewTreeObserver();
        // An observer that is no longer alive cannot take listeners, and then _customviewready is
        // never raised.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this run once; without it every later
                    // layout pass would add another ScrollView and raise the event again.
                    panel.getObject().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    
                    // Copies the measured size into the panel's B4A size so getWidth and getHeight
                    // below return real values, not the zero size it was created with.
                    panel.setHeight(panel.getObject().getMeasuredHeight());
                    panel.setWidth(panel.getObject().getMeasuredWidth());
                    
                    // This local hides the method parameter: the height given to the event is the
                    // parent's measured height, not the value passed to CustomView.
                    int CustomViewHeight = ((ViewGroup) panel.getObject().getParent()).getMeasuredHeight();
                    MaterialDialogWrapper materialDialogWrapper = new MaterialDialogWrapper(mDialog, mBa, mEventName);
                    if (WrapInScrollView) {
                        ScrollViewWrapper sv = new ScrollViewWrapper();
                        // The ScrollView's inner panel starts as tall as the outer panel; B4A code
                        // can enlarge it to make the content scroll.
                        sv.Initialize(mBa, panel.getHeight());
                        // The ScrollView fills the panel's width and the parent's measured height
                        // from the top-left corner.
                        panel.AddView(sv.getObject(), 0, 0, panel.getWidth(), CustomViewHeight);
                        // With WrapInScrollView the handler gets the ScrollView's inner panel to
                        // fill; otherwise it gets the outer panel.
                        mBa.raiseEventFromUI(mDialog, mEventName + "_customviewready", materialDialogWrapper, sv.getPanel(), CustomViewHeight);
                    } else {
                        mBa.raiseEventFromUI(mDialog, mEventName + "_customviewready", materialDialogWrapper, panel, CustomViewHeight);
                    }
                }
            });
        }
        return this;
    }

    
    /**
     * Progress2 adds ShowMinMax; both pass the indeterminate flag and the maximum straight to the
     * library.
     */
    public MaterialDialogBuilderWrapper Progress(boolean Indeterminate, int MaxProgress) {
        mBuilder.progress(Indeterminate, MaxProgress);
        return this;
    }

    public MaterialDialogBuilderWrapper Progress2(boolean Indeterminate, int MaxProgress, boolean ShowMinMax) {
        mBuilder.progress(Indeterminate, MaxProgress, ShowMinMax);
        return this;
    }

    /**
     * The String parameter's name hides the imported NumberFormat class only inside this method;
     * ProgressPercentFormat below takes that class.
     */
    public MaterialDialogBuilderWrapper ProgressNumberFormat(String NumberFormat) {
        mBuilder.progressNumberFormat(NumberFormat);
        return this;
    }

    public MaterialDialogBuilderWrapper ProgressPercentFormat(NumberFormat PercentFormat) {
        mBuilder.progressPercentFormat(PercentFormat);
        return this;
    }

    public MaterialDialogBuilderWrapper ProgressIndeterminateStyle(boolean HorizontalProgress) {
        mBuilder.progressIndeterminateStyle(HorizontalProgress);
        return this;
    }

    public MaterialDialogBuilderWrapper WidgetColor(int AColor) {
        mBuilder.widgetColor(AColor);
        return this;
    }

    public MaterialDialogBuilderWrapper DividerColor(int AColor) {
        mBuilder.dividerColor(AColor);
        return this;
    }
    
    public MaterialDialogBuilderWrapper BackgroundColor(int AColor) {
       mBuilder.backgroundColor(AColor);
       return this;
    }

    public MaterialDialogBuilderWrapper Theme(Theme Theme) {
        mBuilder.theme(Theme);
        return this;
    }

    /**
     * Cancelable and CanceledOnTouchOutside control when the _oncancel event can occur.
     */
    public MaterialDialogBuilderWrapper Cancelable(boolean Cancelable) {
        mBuilder.cancelable(Cancelable);
        return this;
    }

    public MaterialDialogBuilderWrapper CanceledOnTouchOutside(boolean CanceledOnTouchOutside) {
        mBuilder.canceledOnTouchOutside(CanceledOnTouchOutside);
        return this;
    }

    /**
     * Passed straight to the library, which decides from it whether a button press closes the
     * dialog.
     */
    public MaterialDialogBuilderWrapper AutoDismiss(boolean AutoDismiss) {
        mBuilder.autoDismiss(AutoDismiss);
        return this;
    }

    public MaterialDialogBuilderWrapper LimitIconToDefaultSize() {
        mBuilder.limitIconToDefaultSize();

        return this;
    }

    public MaterialDialogBuilderWrapper MaxIconSize(int Size) {
        mBuilder.maxIconSize(Size);

        return this;
    }
    
    /**
     * true maps to StackingBehavior.ALWAYS and false to NEVER, so false forbids stacked buttons
     * instead of leaving the choice to the library.
     */
    public MaterialDialogBuilderWrapper ForceStacking(boolean ForceStacking) {
       mBuilder.stackingBehavior(ForceStacking ? StackingBehavior.ALWAYS : StackingBehavior.NEVER);
       
       return this;
    }

    /**
     * Takes the same bit values as android.text.InputType, which the TYPE constants in this class
     * repeat; class, variation and flags are ORed together, e.g. TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_PASSWORD = 0x01 | 0x80 = 0x81, and TYPE_CLASS_NUMBER |
     * TYPE_NUMBER_FLAG_DECIMAL = 0x2002.
     */
    public MaterialDialogBuilderWrapper InputType(int InputType) {
        mBuilder.inputType(InputType);

        return this;
    }

    /**
     * InputRange2 adds the color the library uses when the length falls outside the range; both
     * pass the limits unchanged.
     */
    public MaterialDialogBuilderWrapper InputRange(int MinCharacters, int MaxCharacters) {
        mBuilder.inputRange(MinCharacters, MaxCharacters);

        return this;
    }

    public MaterialDialogBuilderWrapper InputRange2(int MinCharacters, int MaxCharacters, int ErrorColor) {
        mBuilder.inputRange(MinCharacters, MaxCharacters, ErrorColor);

        return this;
    }

    /**
     * Turns on the library's always-call mode for mInputCallback, the callback behind the
     * _inputchanged event.
     */
    public MaterialDialogBuilderWrapper AlwaysCallInputCallback() {
        mBuilder.alwaysCallInputCallback();
        return this;
    }

    /**
     * Builds the dialog without showing it and stores it in mDialog so the listeners can wrap it;
     * each call builds a new dialog from the same builder and replaces the stored one.
     */
    public MaterialDialogWrapper Build() {
        mDialog = mBuilder.build();
        View v = mDialog.getCustomView();
        // The custom view's layout params are replaced by FILL_PARENT width and the height saved
        // by CustomView, e.g. 400, which is what the first layout pass then measures.
        if (v != null)
            v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, mCustomViewHeight));
        // A new wrapper is returned on each call; it shares the dialog with the wrappers the
        // events create.
        return new MaterialDialogWrapper(mDialog, mBa, mEventName);
    }

    /**
     * Same as Build, but the library also shows the dialog before mDialog is assigned and the
     * custom view height applied.
     */
    public MaterialDialogWrapper Show() {
        mDialog = mBuilder.show();
        View v = mDialog.getCustomView();
        if (v != null)
            v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, mCustomViewHeight));
        return new MaterialDialogWrapper(mDialog, mBa, mEventName);
    }
    
    /**
     * The tag is stored on the builder unchanged, for B4A code to read back from the dialog.
     */
    public MaterialDialogBuilderWrapper Tag(Object Tag) {
        mBuilder.tag(Tag);
        return this;
    }
    
    
    
    // input types	
                
    // No content type.	
    public static final int TYPE_NULL = 0x00000000;	
            
    /**	
     * Class for normal text. This class supports the following flags (only one	
     * of which should be set): {@link #TYPE_TEXT_FLAG_CAP_CHARACTERS}	
     * {@link #TYPE_TEXT_FLAG_CAP_WORDS}, and {@link #TYPE_TEXT_FLAG_CAP_SENTENCES}.	
     * It also supports these flags:	
     * {@link #TYPE_TEXT_FLAG_AUTO_COMPLETE} and {@link #TYPE_TEXT_FLAG_MULTI_LINE}.	
     */	
    public static final int TYPE_CLASS_TEXT = 0x00000001;	
            
    /**	
     * Class for numeric text. This class supports the following flags:	
     * {@link #TYPE_NUMBER_FLAG_SIGNED} and	
     * {@link #TYPE_NUMBER_FLAG_DECIMAL}.	
     */	
    public static final int TYPE_CLASS_NUMBER = 0x00000002;	
            
    /**	
     * Class for a phone number. This class currently supports no variations	
     */	
    public static final int TYPE_CLASS_PHONE = 0x00000003;	
            
    /**	
     * Class for dates and times. It supports the	
     * following variations:	
     * {@link #TYPE_DATETIME_VARIATION_NORMAL}	
     * {@link #TYPE_DATETIME_VARIATION_DATE}, and	
     * {@link #TYPE_DATETIME_VARIATION_TIME}.	
     */	
    public static final int TYPE_CLASS_DATETIME = 0x00000004;	
    // ----------------------------------------------------------------------	
    // ----------------------------------------------------------------------	
    // ----------------------------------------------------------------------	
            
    /**	
     * Mask for the basic class of an input type.  Use with	
     * {@link #TYPE_MASK_VARIATION} and {@link #TYPE_MASK_FLAGS} to access	
     * the raw bits.	
     */	
    public static final int TYPE_MASK_CLASS = 0x0000000f;	
            
    /**	
     * Mask for the variation of an input type.  Use with	
     * {@link #TYPE_MASK_CLASS} and {@link #TYPE_MASK_FLAGS} to access	
     * the raw bits.	
     */	
    public static final int TYPE_MASK_VARIATION = 0x00000ff0;	
            
    /**	
     * Mask for the flags of an input type.  Use with	
     * {@link #TYPE_MASK_CLASS} and {@link #TYPE_MASK_VARIATION} to	
     * access the raw bits.	
     */	
    public static final int TYPE_MASK_FLAGS = 0x00fff000;	
            
    // ----------------------------------------------------------------------	
    // ----------------------------------------------------------------------	
    // ----------------------------------------------------------------------	
            
    /**	
     * If set, all characters will be capitalized by default.	
     */	
    public static final int TYPE_TEXT_FLAG_CAP_CHARACTERS = 0x00001000;	
            
    /**	
     * If set, the first character	
     * of each word will be capitalized by default.	
     */	
    public static final int TYPE_TEXT_FLAG_CAP_WORDS = 0x00002000;	
            
    /**	
     * If set, the first character of the	
     * first word of all sentences will be capitalized by default.	
     */	
    public static final int TYPE_TEXT_FLAG_CAP_SENTENCES = 0x00004000;	
            
    /**	
     * If set, the text field will be initially configured	
     * with auto-correction turned on.	
     */	
    public static final int TYPE_TEXT_FLAG_AUTO_CORRECT = 0x00008000;	
            
    /**	
     * If set, the text will be initially	
     * configured to allow auto-completion.	
     */	
    public static final int TYPE_TEXT_FLAG_AUTO_COMPLETE = 0x00010000;	
            
    /**	
     * If set, multiple lines of text may be entered.	
     */	
    public static final int TYPE_TEXT_FLAG_MULTI_LINE = 0x00020000;	
            
    /**	
     * If set, the input method may offer multi-line input	
     * even though the field itself is single-line.	
     */	
    public static final int TYPE_TEXT_FLAG_IME_MULTI_LINE = 0x00040000;	
            
    // ----------------------------------------------------------------------	
    // ----------------------------------------------------------------------	
    // ----------------------------------------------------------------------	
            
    /** Default variation of	
     * {@link #TYPE_CLASS_TEXT}: plain old normal text.	
     */	
    public static final int TYPE_TEXT_VARIATION_NORMAL = 0x00000000;	
            
    /**	
     * Variation of {@link #TYPE_CLASS_TEXT}: entering a URI.	
     */	
    public static final int TYPE_TEXT_VARIATION_URI = 0x00000010;	
            
    /**	
     * Variation of {@link #TYPE_CLASS_TEXT}: a simple short message.	
     */	
    public static final int TYPE_TEXT_VARIATION_SHORT_MESSAGE = 0x00000040;	
            
    /**	
     * Variation of {@link #TYPE_CLASS_TEXT}: a long message, i.e the body of	
     * an e-mail.	
     */	
    public static final int TYPE_TEXT_VARIATION_LONG_MESSAGE = 0x00000050;	
            
    /**	
     * Variation of {@link #TYPE_CLASS_TEXT}: entering a person's name.	
     */	
    public static final int TYPE_TEXT_VARIATION_PERSON_NAME = 0x00000060;	
            
    /**	
     * Variation of {@link #TYPE_CLASS_TEXT}: entering an e-mail address.	
     */	
    public static final int TYPE_TEXT_VARIATION_EMAIL_ADDRESS = 0x00000020;	
            
    /**	
     * Variation of {@link #TYPE_CLASS_TEXT}: entering an e-mail subject.	
     */	
    public static final int TYPE_TEXT_VARIATION_EMAIL_SUBJECT = 0x00000030;	
            
    /**	
     * Variation of {@link #TYPE_CLASS_TEXT}: entering a postal mailing address.	
     */	
    public static final int TYPE_TEXT_VARIATION_POSTAL_ADDRESS = 0x00000070;	
            
    /**	
     * Variation of {@link #TYPE_CLASS_TEXT}: entering a password.	
     */	
    public static final int TYPE_TEXT_VARIATION_PASSWORD = 0x00000080;	
            
    /**	
     * Variation of {@link #TYPE_CLASS_TEXT} for web form input.	
     */	
    public static final int TYPE_TEXT_VARIATION_WEB_EDIT_TEXT = 0x00000090;	
            
    // ----------------------------------------------------------------------	
            
    /**	
     * Flag for {@link #TYPE_CLASS_NUMBER}: the number is signed, allowing	
     * a positive or negative sign at the start.	
     */	
    public static final int TYPE_NUMBER_FLAG_SIGNED = 0x00001000;	
            
    /**	
     * Flag for {@link #TYPE_CLASS_NUMBER}: the number is decimal, allowing	
     * a decimal point to provide fractional values.	
     */	
    public static final int TYPE_NUMBER_FLAG_DECIMAL = 0x00002000;	
            
    // ----------------------------------------------------------------------	
            
    /**	
     * Default variation of	
     * {@link #TYPE_CLASS_DATETIME}: allows entering a date and time.	
     */	
    public static final int TYPE_DATETIME_VARIATION_NORMAL = 0x00000000;	
            
    /**	
     * Default variation of	
     * {@link #TYPE_CLASS_DATETIME}: allows entering only a date.	
     */	
    public static final int TYPE_DATETIME_VARIATION_DATE = 0x00000010;	
            
    /**	
     * Default variation of	
     * {@link #TYPE_CLASS_DATETIME}: allows entering only a time.	
     */	
    public static final int TYPE_DATETIME_VARIATION_TIME = 0x00000020;	

}
