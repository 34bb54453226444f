/*
 * Shows a dialog for choosing an EPG date and time, built from a day pager, a 24-hour time picker
 * with five-minute steps, and Now, Prime Time and Accept buttons. The single Calendar field holds
 * the chosen moment: newInstance seeds it through arguments, onCreate loads it, and the separate
 * listener classes write into it and then call applySelection, which sets the highlight flags and
 * resyncs the picker and pager. Colors and the application context are static; newInstance fills
 * them, or onCreate does after process recreation, and they must be set before onCreateView runs.
 * AcceptClickListener finally reads calendar and the two flags.
 */
package com.melvero.mca.go.epg.dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton;
import com.melvero.mca.go.epg.dialogs.daypicker.DayPagerAdapter;
import com.melvero.mca.go.epg.dialogs.listener.DaySelectionListener;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pe.movistar.go.R;

/**
 * Fragmento que implementa el diálogo de fecha
 */
public class DateDialogFragment extends DialogFragment  {

	final static String logTag = "DateDialogFragment";
	
	/* Contexto de la aplicación. */
	static Context appContext;
	
	/**
	 * Shared mutable state: every listener class reads and writes this field directly, and it is
	 * the only place the selected moment lives, while the widgets only mirror it.
	 */
	final Calendar calendar = Calendar.getInstance();
	
	/* Callbacks para hacer llegar los eventos */
	public DaySelectionListener listener;
	
	/* Param. */
	private static String timestampKey = "timestamp";
	/**
	 * Argument bundle keys; newInstance writes all three, and onCreate and onCreateView read them
	 * back with defaults of 0 and false.
	 */
	private static String liveKey = "live";
	private static String primeTimeKey = "primetime";
	
	/* Colores */
	private static int selectedItemColor;
	/**
	 * Static, so shared by every instance; highlightView and the picker coloring use them, and
	 * they stay 0 until newInstance or onCreate loads them.
	 */
	private static int titleColor;
	private static int transparentColor;
	
	/* Botones */
	private DecoratorButton nowButton;
	private DecoratorButton primeTimeButton;
	
	/* Paginador con fechas */
	private ViewPager dayPager;
	
	/* Selector de hora */
	TimePicker timePicker;
	/**
	 * Highlighted only when the selection is a manual day or time rather than Now or Prime Time.
	 */
	private View timePickerContainer;
	
	/* Callbacks para escuchar la selección y cambios */
	private OnPageChangeListener pageChangeListener;
	/**
	 * Kept in fields so applySelection can detach and reattach them around programmatic updates of
	 * the picker and pager.
	 */
	private OnTimeChangedListener timeChangedListener;
	
	/* Estado de selección */
	boolean nowSelected;
    /**
     * Package-private so AcceptClickListener can pass them on; only applySelection assigns them.
     */
    boolean primeTimeSelected;

	/**
	 * Stores the timestamp and both flags as arguments so they are available again after fragment
	 * recreation, and loads the static context and colors from the application context, which is
	 * kept instead of the passed context.
	 */
	public static DateDialogFragment newInstance(final Context context, final long timestamp, final boolean live, final boolean primeTime) {
		
		final DateDialogFragment frag = new DateDialogFragment();
        final Bundle args = new Bundle();

        String message = "[newInstance]: timestamp[" + timestamp + "] - " + new Date(timestamp);
        
        args.putLong(timestampKey, timestamp);
        args.putBoolean(liveKey, live);
        args.putBoolean(primeTimeKey, primeTime);
        
        frag.setArguments(args);
        
        /* Almacenamos el contexto */
        appContext = context.getApplicationContext();
        
        /* Color de fondo de los items seleccionados */
        selectedItemColor = appContext.getResources().getColor(R.color.background_selected_item_date_dialog);
        titleColor = appContext.getResources().getColor(R.color.textcolor_title_date_dialog);
        transparentColor = appContext.getResources().getColor(R.color.transparent);
        
        return frag;
    }
	
	/**
	 * Walks the view tree depth-first, recursing into each ViewGroup and setting one fixed text
	 * color on every TextView it finds, EditText fields included.
	 */
	private static void applyTextColor(ViewGroup vg) {
	    for (int i = 0, j = vg.getChildCount(); i < j; ++i) {
	        View view = vg.getChildAt(i);
	        if (view instanceof ViewGroup) {
	            applyTextColor((ViewGroup) view);
	        } else if(view instanceof TextView) {
	        	((TextView)view).setTextColor(0xff000000);
	        }
	    }
	}
	
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Restauramos contexto y colores si el proceso se ha recreado */
        if (appContext == null) {
            appContext = getActivity().getApplicationContext();
            selectedItemColor = appContext.getResources().getColor(R.color.background_selected_item_date_dialog);
            titleColor = appContext.getResources().getColor(R.color.textcolor_title_date_dialog);
            transparentColor = appContext.getResources().getColor(R.color.transparent);
        }

        /* Timestamp inicial para mostrar */
        calendar.setTimeInMillis(getArguments().getLong(timestampKey, 0));
        String message = "[onCreate]: mCurrentTimestamp[" + calendar.getTimeInMillis() + "] - " + new Date(calendar.getTimeInMillis());
    }
 
    @SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_date_dialog, container, false);
        // dialogWidth sets the layout width and is also passed to DayPagerAdapter for its page
        // sizing, so it is computed before the adapter is created.
        int dialogWidth = 0;
        
        final boolean isTablet = ScreenUtils.isTablet(appContext);
        
        int screenWidth = ScreenUtils.getScreenWidth(v.getContext());
        
        // Tablets get half the screen width and phones 90%; a 1080 px screen gives 540 or 972 px.
        // Phones also hide the time heading and get a larger day heading.
        if (isTablet) {
        	
        	/* Ajustamos tamaño a la pantalla (porcentualmente) */
            dialogWidth = (int) (screenWidth * 0.5);
        	
        } else {
        	
        	/* Ajustamos tamaño a la pantalla (porcentualmente) */
            dialogWidth = (int) (screenWidth * 0.9);
        	
        	/* Quitamos el 'Elige la hora' */
        	v.findViewById(R.id.text_select_time_date_dialog).setVisibility(View.GONE);
        	
        	/* Cambiamos el 'Elige el día' */
        	final TextView selectDayText = (TextView) v.findViewById(R.id.text_select_day_date_dialog);
        	selectDayText.setText(R.string.date_dialog_select_day_mobile);
        	// The size is the popover dimension in pixels plus 4, applied as raw pixels so no
        	// further density scaling happens.
        	selectDayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.textsize_popover) + 4);
        }
        
        /* Layout principal */
        v.findViewById(R.id.linearlayout_date_dialog).getLayoutParams().width = dialogWidth;
        
        /* Paginador que sirve los días */
        dayPager = (ViewPager) v.findViewById(R.id.viewpager_day_picker_date_dialog);
        DayPagerAdapter dayAdapter = new DayPagerAdapter(getActivity(), dialogWidth, dayPager);
        
        dayPager.setAdapter(dayAdapter);
        // The pager height comes from the adapter's computed visibleSize rather than from the
        // layout, and the circle below is sized from it.
        int pagerHeight = dayAdapter.visibleSize;
        dayPager.getLayoutParams().height = pagerHeight;
        
        View d = v.findViewById(R.id.circle_day_list);
        // The circle marker is a square of 80% of the pager height; a 100 px pager gives 80 x 80.
        d.getLayoutParams().width =  (int) (pagerHeight * 0.8);
        d.getLayoutParams().height =  (int) (pagerHeight * 0.8);
        
        // Created here but not attached yet; attaching depends on the initial selection below and
        // on applySelection.
        pageChangeListener = new PageChangeListener(this, dayAdapter);
        
        /* Botón NOW */
        nowButton = (DecoratorButton) v.findViewById(R.id.onnow_action);
        nowButton.setOnClickListener(new NowClickListener(this));
        
        /* Botón PRIMETIME */
        primeTimeButton = (DecoratorButton) v.findViewById(R.id.primetime_action);
        primeTimeButton.setOnClickListener(new PrimeTimeClickListener(this));
        
        /* Selector de tiempo */
        timePickerContainer = v.findViewById(R.id.linearlayout_time_picker_date_dialog);
        timePicker = (TimePicker) v.findViewById(R.id.time_picker_date_dialog);
        timePicker.setIs24HourView(true);
        // Blocking descendant focus keeps the spinners' text fields from taking focus, so values
        // change by scrolling the wheels.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        applyTextColor(timePicker);
        
        /* Ajustamos el alto y los márgenes de los selectores de hora y minuto */
        try {
            // Reads TimePicker's private spinner fields by reflection to drop their fixed heights
            // and vertical margins; where those fields do not exist, the exception is swallowed
            // and the default layout stays.
            Field mHourField = TimePicker.class.getDeclaredField("mHourSpinner");
            mHourField.setAccessible(true);
            View hourField = (View) mHourField.get(timePicker);
            ViewGroup.MarginLayoutParams layoutParamsHour = (ViewGroup.MarginLayoutParams) hourField.getLayoutParams();
            layoutParamsHour.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParamsHour.topMargin = 0;
            layoutParamsHour.bottomMargin = 0;
            
            Field mMinuteField = TimePicker.class.getDeclaredField("mMinuteSpinner");
            mMinuteField.setAccessible(true);
            View minuteField = (View) mMinuteField.get(timePicker);
            ViewGroup.MarginLayoutParams layoutParamsMinute = (ViewGroup.MarginLayoutParams) minuteField.getLayoutParams();
            layoutParamsMinute.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParamsMinute.topMargin = 0;
            layoutParamsMinute.bottomMargin = 0;
        } catch (Exception e) {
            e.getMessage();
        }
        
        /* Callback del time picker */
        timeChangedListener = new TimeChangedListener(this);
        
        /* Coloreamos el texto y el divisor de los selectores */
        try {
            // Looks up the internal hour and minute view ids by reflection. A failure here only
            // skips the coloring, and the next block repeats the lookup on its own so the minute
            // interval is still set.
            Class<?> timePickerClass = Class.forName("com.android.internal.R$id");
            Class<?> numberPickerClass = Class.forName("android.widget.NumberPicker");

            Field hour = timePickerClass.getField("hour");
            Field minute = timePickerClass.getField("minute");

            NumberPicker hourSpinner = (NumberPicker) timePicker.findViewById(hour.getInt(null));
            setNumberPickerTextColor(hourSpinner, titleColor);

            NumberPicker minuteSpinner = (NumberPicker) timePicker.findViewById(minute.getInt(null));
            setNumberPickerTextColor(minuteSpinner, titleColor);

            Field selectionDivider = numberPickerClass.getDeclaredField("mSelectionDivider");
            selectionDivider.setAccessible(true);
            
            // The same drawable instance is set as the selection divider on both spinners.
            Drawable colorDrawable = getResources().getDrawable(R.color.accent);

            selectionDivider.set(hourSpinner, colorDrawable);
            selectionDivider.set(minuteSpinner, colorDrawable);

        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Dejamos cada minutos en saltos de 5 */
        try {
            Class<?> timePickerClass = Class.forName("com.android.internal.R$id");

            Field minute = timePickerClass.getField("minute");

            NumberPicker minutePicker = ((NumberPicker) timePicker.findViewById(minute.getInt(null)));
            // The minute spinner gets 12 positions, 0 to 11, each showing a multiple of five;
            // index 3 shows "15". Code that reads or writes the minute converts with *5 and /5.
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(11);

            List<String> displayedValues = new ArrayList<String>();
            // Produces 00, 05, …, 55, exactly one label per position, since NumberPicker rejects a
            // displayed-values array shorter than its range.
            for (int i = 0; i < 60; i = i + 5) {
                displayedValues.add(StringFormatter.format("%02d", i));
            }
            String out[] = displayedValues.toArray(new String[0]);
            minutePicker.setDisplayedValues(out);
        } catch (Exception e) {
        	String message = "[" + "setTimePickerInterval" + "] " + e.getLocalizedMessage();
            e.printStackTrace();
        }
        
        /* Botón aceptar */
        DecoratorButton acc = (DecoratorButton) v.findViewById(R.id.accept_action);
        acc.setOnClickListener(new AcceptClickListener(this));
        
        /* Reconocemos estado de NOW y PRIMETIME. Depende de los argumentos */
        boolean live = getArguments().getBoolean(liveKey, false);
        boolean primetime = getArguments().getBoolean(primeTimeKey, false);
        // With Now or Prime Time requested, applySelection attaches the listeners itself after
        // syncing. Otherwise the listeners are attached first and the picker and pager are then
        // synced to calendar, and the time container is left unhighlighted.
        if (live || primetime) {
        	applySelection(live, primetime);
        } else {
        	timePicker.setOnTimeChangedListener(timeChangedListener);
        	calendar.getTimeInMillis();
        	setTimePickerToCurrent();
        	dayPager.setOnPageChangeListener(pageChangeListener);
        	scrollToSelectedDay();
        }
        
        
        /* Cerrar el diálogo cuando se hace click fuera del mismo */
        getDialog().setCanceledOnTouchOutside(true);
        
        /* Si no, el dialog añadirá un fondo */
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return v ;
    }
    
    /**
     * Colors both the wheel paint that draws the neighbouring values and the EditText that shows
     * the current value. It returns true after the first EditText child is colored; a reflection
     * error on one child moves the loop to the next child, and false means none was colored.
     */
    private static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color)
    {
        final int count = numberPicker.getChildCount();
        for(int i = 0; i < count; i++){
            View child = numberPicker.getChildAt(i);
            if(child instanceof EditText){
                try{
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText)child).setTextColor(color);
                    numberPicker.invalidate();
                    
                    return true;
                }
                catch(NoSuchFieldException e){
                	String message = "setNumberPickerTextColor: "+e;
                }
                catch(IllegalAccessException e){
                	String message = "setNumberPickerTextColor: "+e;
                }
                catch(IllegalArgumentException e){
                	String message = "setNumberPickerTextColor: "+e;
                }
            }
        }
        return false;
    }
    
    /**
     * Uses the static colors, so false sets the transparent color resource rather than restoring
     * the view's original background.
     */
    private static void highlightView(View v, boolean highlight) {
    	if(highlight){
    		v.setBackgroundColor(selectedItemColor);
        } else {
            v.setBackgroundColor(transparentColor);
        }
    }
    
	/**
	 * Maps calendar's day to an adapter position and subtracts leadingPadding; PageChangeListener
	 * adds the same padding back, so the two offsets must stay in step.
	 */
	private void scrollToSelectedDay() {
        final DayPagerAdapter adapter = (DayPagerAdapter) dayPager.getAdapter();
        int basePosition = adapter.getPositionForTime(calendar.getTimeInMillis());
        dayPager.setCurrentItem(basePosition - adapter.leadingPadding, true);
    }
	
	private void setTimePickerToCurrent() {
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);  // 24 hour
        final int minute = calendar.get(Calendar.MINUTE);
        timePicker.setCurrentHour(hour);
        // The picker holds the index, so the minute is floored to a multiple of five: 47 becomes
        // index 9, shown as 45, while calendar keeps 47.
        timePicker.setCurrentMinute(minute / 5);
	}
    
	/**
	 * Settles the selection flags from the request and the calendar. A request that is not Now,
	 * whose moment is at or before server time, is replaced by Now; Prime Time at 21:00 clicked at
	 * 22:30 becomes Now at server time. A Now or Prime Time result resyncs the picker and pager to
	 * calendar; otherwise only the time container is highlighted.
	 */
	void applySelection(boolean onNow, boolean primeTime) {
		
		if (!onNow && calendar.getTimeInMillis() <= GvpStrings.getServerTime()) {
			calendar.setTimeInMillis(GvpStrings.getServerTime());
			nowSelected = true;
			primeTimeSelected = false;
		} else {
			nowSelected = onNow;
			primeTimeSelected = primeTime;
		}
		highlightView(nowButton, nowSelected);
		highlightView(primeTimeButton, primeTimeSelected);
		if (nowSelected || primeTimeSelected) {
			// Listeners are removed while syncing because TimeChangedListener and
			// PageChangeListener call applySelection(false, false), which would clear the flags
			// just set. They are reattached afterwards so later user changes are still seen.
			timePicker.setOnTimeChangedListener(null);
			highlightView(timePickerContainer, false);
        	calendar.getTimeInMillis();
        	setTimePickerToCurrent();
        	timePicker.setOnTimeChangedListener(timeChangedListener);
        	dayPager.setOnPageChangeListener(null);
        	scrollToSelectedDay();
        	dayPager.setOnPageChangeListener(pageChangeListener);
		} else {
			highlightView(timePickerContainer, true);
		}
	}
	
}
