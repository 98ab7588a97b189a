package com.evmenex.merokundali.Test.views.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Class.PanchangaInfo;
import com.evmenex.merokundali.Database.EventDbhelper;
import com.evmenex.merokundali.Database.PanchangaDBhelper;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Test.calendar.Converter;
import com.evmenex.merokundali.Test.models.DateModel;
import com.evmenex.merokundali.Test.utils.Constants;
import com.evmenex.merokundali.Test.views.fragments.CalendarFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * This class represent calendar in the whole application.
 * It houses the calendar UI and also houses the recycler view to show the date fo events.
 * It also handles the click event of the date.
 * Everything related to calendar is handled by this class.
 */
public class Activity_calendar extends AppCompatActivity implements ViewPager.OnPageChangeListener ,View.OnClickListener {

    /**
     * recyclerView to show the list of events
     */
    private RecyclerView calendarRecyclerView;
    /**
     * viewpager to house the calendar and also enable both swiping calendar and next and previous navigation button
     */
    private ViewPager viewPager;
    /**
     * textview for showing the name of current month of the calendar
     */
    private TextView monthName;
    /**
     * textview for showing the english name of the current month of calendar
     */
    private TextView englishMonthName;
    /**
     * imageview for clicking which take user to previous month calendar
     */
    private ImageView previousMonth;
    /**
     * imageview for clicking which take user to next month calendar
     */
    private ImageView nextMonth;
    /**
     * CalendarRecyclerViewAdapter as the name suggest, adapter for calendaRecyclerView
     */
    private CalendarRecyclerViewAdapter calendarRecyclerViewAdapter;
    /**
     * A map of <key, value> of integer which contains the position of calendar where the english year should be changed.
     * This is required because the month does not begin from first day of the year in nepali date and so
     * the english year changes in the middle which is captured and updated by this map
     */
    private Map<Integer, Integer> englishYearIndexList;
    /**
     * List of english month which is equivalent to the nepali month of the nepali date for which the calendar is rendered
     */
    private String[] englishMonthList;
    /**
     * Holds the position of selected month of english month list.
     * Indicates which month of english month list should be shown to english month name text view
     */
    private int selectedEnglishMonthPosition = 0;
    /**
     * holds the last selected position of the calendar
     * used to decide whether the calendar is left swiped or right swiped. When the last selected position of the calendar
     * is less than current position i.e last < current then the user is right swiping and selectedEnglishMonthPosition should be
     * incremented and if last > current then user must be left swiping and so the selectedEnglishMonthPosition should be decremented.
     */
    private int lastSelectedPosition = 0;
    /**
     * instance of converter class which can used for calendar table related query.
     */
    private Converter converter;
    private List<EventInfo> calendarModelList=new ArrayList<>();
    EventDbhelper eventDbhelper;
    TextView mevent,mtoday;
    TextView mengdate,msrise,mtithi;
    ArrayList<PanchangaInfo> plist = new ArrayList<>();
    PanchangaDBhelper panchangaDBhelper;
    Handler handler = new Handler();
    /**
     * calendar adapter for viewPager implementation. Adds fragment to the view pager.
     */
  private ViewPagerAdapter viewPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        mevent=findViewById(R.id.mevent);
        mtoday=findViewById(R.id.mtod);
        Toolbar toolbar =findViewById(R.id.toolbar);
        toolbar.setTitle("पात्रो");
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        panchangaDBhelper = new PanchangaDBhelper(Activity_calendar.this);
        eventDbhelper = new EventDbhelper(Activity_calendar.this);
        mengdate=findViewById(R.id.tv_eng_date);
        msrise=findViewById(R.id.tv_sun_rise_set);
        mtithi=findViewById(R.id.tv_tithi);
        calendarRecyclerViewAdapter = new CalendarRecyclerViewAdapter();
        converter = new Converter(this);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
       try {
           // The whole view setup runs 10 ms after onCreate. The try/catch only covers posting the
           // Runnable. Exceptions thrown inside run() surface later on the main looper and are not
           // caught here.
           new Handler().postDelayed(new Runnable() {

               @Override

               public void run() {

                   // This method will be executed once the timer is over
                   addEvent();

                   initializeView();

                   initializeListeners();

                   initialiseRecyclerView();

                   setUpViewPager();

               }

           }, 10);
       }catch (Exception e ){
           Log.i("shiterrorrr",e.getMessage());
       }

    }
    private void addEvent() {
        calendarModelList.clear();

        // Replaces the list reference with the helper's result. The clear() above only empties the
        // previous list.
        calendarModelList=eventDbhelper.geteventlist();
        plist.clear();
        Log.i("dsffsdf",String.valueOf(calendarModelList.size()));
    }

    /**
     * initialises all the views of the application
     */
     public void initializeView() {

         viewPager = findViewById(R.id.viewPager);
        monthName = findViewById(R.id.month_name);
        previousMonth = findViewById(R.id.previous_month);
        nextMonth = findViewById(R.id.next_month);
        englishMonthName = findViewById(R.id.english_month_name);
        calendarRecyclerView = findViewById(R.id.recycler_view);
        calendarRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * this method sets listener to all the views of the application where it is necessary.
     * It sets page change listener to view pager, click listener to previous and next imageview.
     */
     public void initializeListeners() {

        /**page change listener of the view pager which is updated each time page is swiped, either left right or clicked next or previous button*/
        viewPager.addOnPageChangeListener(this);
        previousMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
    }

    /**
     * set adapter to the calendar recycler view
     */
    private void initialiseRecyclerView() {
        calendarRecyclerView.setAdapter(calendarRecyclerViewAdapter);
    }

    /**
     * Builds the list of fragments, one per month of the calendar, which is then added to the viewpager for swipeable calendar.
     */
    private void setUpViewPager() {
        englishYearIndexList = converter.initialisePositionForEnglishYearToChange();
        /**
         * the equivalent english month list of the nepali month of the current month is initialised.
         * The english month list is checked every time the page of the calendar is changed.
         * Since, sometime two englihs months lies in one nepali months which causes the english months to be updated twice in a nepali month.
         * */
        englishMonthList = converter.getNepaliEquivalentEnglishMonthList();
        monthName.setText(converter.getTitle(0));
        int size = converter.getCalendarSize();
        /** Adding fragment to the list for viewpager adapater*/
        viewPagerAdapter.notifyDataSetChanged();
        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.NO_OF_DAYS, converter.getNumberOfDaysInSpecificMonth(i));
            bundle.putInt(Constants.WEEK_START_INDEX, converter.getStartOfWeekInSpecificMonth(i));
            Fragment fragment = new CalendarFragment();
            fragment.setArguments(bundle);
            viewPagerAdapter.addFragment(fragment);
        }
        /**set adapter to the viewpager*/
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps one page on each side alive beside the visible one.
        viewPager.setOffscreenPageLimit(1);
        viewPagerAdapter.notifyDataSetChanged();
        /**initialises the calendar with current English and Nepali Date*/
        setCurrentDate();

    }

    /**
     * sets the calendar with the current date.
     * It gets called only at start when the activity is started.
     * This is done by incrementing the calendar position until current nepali month is reached.
     */
    private void setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        viewPager.setCurrentItem(converter.getCurrentYearIndex(calendar.get(Calendar.YEAR)));
        DateModel currentDate = converter.getCurrentNepaliDate();
        // Steps forward one page at a time until the title contains the current Nepali year and
        // month. This relies on setCurrentItem calling onPageSelected synchronously, which
        // rewrites monthName before the next check.
        while (true) {
            /** get the name of month displayed on the calendar and compare it with current nepali month*/
            String selectedMonth = monthName.getText().toString();
            if (selectedMonth.contains(converter.getEnglishEquivalentNepaliYear(currentDate.getYear())) && selectedMonth.contains(converter.getNepaliMonthByIndex(currentDate.getMonth() + 1))) {
                break;
            } else {
                /** if the nepali months are not equal increment the view pager which in turn goes to next fragment in the list*/
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
        viewPager.setOffscreenPageLimit(1);
        viewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Updates both nepali months and english months on the title which is synced as soon as the page is changed.
     * It also updates the recycler view list
     */
    @Override
    public void onPageSelected(int position) {
        monthName.setText(converter.getTitle(position));
        ((CalendarFragment) viewPagerAdapter.getItem(position)).onUpdateView();
        // The English month index moves by as many pages as the selection jumps, as in
        // setCurrentDate, and wraps within 0 to 11. It starts at 0 on page 0, so it stays the
        // page's month in englishMonthList.
        if (position > lastSelectedPosition) {
            selectedEnglishMonthPosition += position - lastSelectedPosition;
            if (selectedEnglishMonthPosition > 11) {
                selectedEnglishMonthPosition %= 12;
            }
        }else {
            selectedEnglishMonthPosition -= lastSelectedPosition - position;
            if(selectedEnglishMonthPosition < 0)
                selectedEnglishMonthPosition = (selectedEnglishMonthPosition % 12 + 12) % 12;
        }
        // The map only holds positions recorded by initialisePositionForEnglishYearToChange. For
        // any other position get() returns null, and %s prints "null".
        englishMonthName.setText(String.format(" - %s %s", englishMonthList[selectedEnglishMonthPosition], englishYearIndexList.get(position)));
        lastSelectedPosition = position;
        // Deferred to the next looper turn, after this page-change callback returns. It reads the
        // title set above.
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                // This method will be executed once the timer is over
                setUpRecyclerView();

            }

        }, 1);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Get called when user taps a day of the calendar. It shows the tapped date and checks for the event in that day
     * to show it below the calendar.
     * @param date clicked date which is used to check for the event in the day
     */
    public void onDayTapListener(String date) {
        // The month title is split on two spaces. Index 0 is the year text and index 1 is the
        // month name, and both indexes must exist. The same format is assumed in
        // setUpRecyclerView.
        String[] dateSplit = this.monthName.getText().toString().split("  ");
        // Pads single-digit days, e.g. "7" becomes "07". Integer.valueOf needs date to be ASCII
        // digits.
        String day = Integer.valueOf(date)<10?"0"+date:date ;
         String nepalidate= NepaliTranslator.getNumber2(dateSplit[0])+"/"+ Function.getMonthID(dateSplit[1])+"/"+ NepaliTranslator.getNumber2(day);

         mtoday.setText(dateSplit[0].toString()+" "+dateSplit[1].toString()+" "+date+" गतेको दिन");
         mengdate.setText(Function.getFormattedDateOf(Function.convertIntoEnglishDate(nepalidate)));
        // Stops at the first event matching the tapped year, month and day. Each non-matching
        // entry before it hides the event and tithi rows. An event of "--" means a day without an
        // event.
        for (EventInfo  info : calendarModelList ) {

            if (dateSplit[0].equals(NepaliTranslator.getNumber(info.getYear())) &&  dateSplit[1].equals(NepaliTranslator.getMonth(Integer.valueOf(info.getMonth())))  && NepaliTranslator.getNumber(info.getDay()).equals(NepaliTranslator.getNumber(day)) ) {

                if(!info.getEvent().equals("--")) {
                    findViewById(R.id.ly_event).setVisibility(View.VISIBLE);
                    mevent.setText(info.getEvent());
                }
                else {
                    findViewById(R.id.ly_event).setVisibility(View.GONE);
                }
                break;

            }else {
                findViewById(R.id.ly_event).setVisibility(View.GONE);
                findViewById(R.id.ly_tithi).setVisibility(View.GONE);

            }
        }
        // plist is emptied in addEvent. While it is empty, the sunrise and tithi rows stay hidden.
        // If it had items, only the last entry's values would remain shown.
        if (plist.size()>0){
            findViewById(R.id.ly_sun).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_tithi).setVisibility(View.VISIBLE);

            for (PanchangaInfo info : plist){
                msrise.setText(info.getSunrise()+" - "+info.getSunset());
                mtithi.setText(info.getTithi());
            }

        }else {
            findViewById(R.id.ly_sun).setVisibility(View.GONE);
            findViewById(R.id.ly_tithi).setVisibility(View.GONE);
        }

    }

    /**
     * Each time user swipes the calendar, the recycler list items are added by the event list of that particular month in nepali date.
     */
    private void setUpRecyclerView() {
        // Rebuilds the event list with only the events whose year and month match the title.
        calendarRecyclerViewAdapter.calendarModelList.clear();
        for (EventInfo info: calendarModelList) {
            String[] selectedMonthName = monthName.getText().toString().split("  ");

                 if (selectedMonthName[0].equals(NepaliTranslator.getNumber(info.getYear())) && selectedMonthName[1].equals(NepaliTranslator.getMonth(Integer.valueOf(info.getMonth())) ) ) {
                    calendarRecyclerViewAdapter.calendarModelList.add(info);
                }
        }
        calendarRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * called when next and previous month in calendar is clicked
     * @param view - the clicked view whose id is checked to match either of the navigation button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_month:
                // ViewPager clamps out-of-range items, so Previous on the first page and Next on
                // the last stay put.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.next_month:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
        }
    }

    /**
     * A class which extends abstract class recylcerview.adapter.
     * Class for customizing the recycler view for appropriate adaptive user interface and also for handling the
     * data from model class EventInfo which is tagged to each item of recycler view list.
     */
    public  class CalendarRecyclerViewAdapter extends RecyclerView.Adapter {
        private List<EventInfo> calendarModelList = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_footer, parent, false);
            return new VHItem(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VHItem vhItem = (VHItem) holder;
            EventInfo calendarModel = this.calendarModelList.get(position);
            // Rows whose event is "--" are kept in the list but their layout is hidden.
            if(!calendarModel.getEvent().equals("--")){
                vhItem.ly.setVisibility(View.VISIBLE);
                vhItem.dateTextView.setText(NepaliTranslator.getMonth(Integer.valueOf(calendarModel.getMonth())));
                vhItem.dayTextView.setText(NepaliTranslator.getNumber(calendarModel.getDay()));
                vhItem.eventTextView.setText(calendarModel.getEvent());
                String edate= Function.getFormattedDateOf2(Function.convertIntoEnglishDate(calendarModel.getNepalidate()));
                // Shows the day difference between today and the event's converted English date.
                vhItem.remaining.setText(Function.getday(Function.convertToDate(Function.gettodaydate()),Function.convertToDate(edate)));
            }else {
                vhItem.ly.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return this.calendarModelList.size();
        }

        /**
         * A class to implement data-view mapping between list items and each row of the recycler view List
         */
        class VHItem extends RecyclerView.ViewHolder {
            TextView eventTextView;
            TextView dateTextView,remaining;
            TextView dayTextView;
            LinearLayout ly;

            /**
             * Constructor of the inner class
             * @param itemView - View which is inflated by adapter layout manager which is filled by the data model
             *                 object of list
             */
            private VHItem(View itemView) {
                super(itemView);
                eventTextView = itemView.findViewById(R.id.eventTitleTv);
                dateTextView = itemView.findViewById(R.id.dateTv);
                dayTextView = itemView.findViewById(R.id.dayTv);
                remaining=itemView.findViewById(R.id.tv_remaining_day);
                ly=itemView.findViewById(R.id.list);

            }
        }
    }

    /**
     * This class extend abstract class FragmentStatePagerAdapter
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * list of fragment which is added to the viewpager
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();


        /**
         * constructor of the class
         *
         * @param manager fragment manager which is used to manage the fragments
         */
        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * get the fragment item from the list at a specific index
         *
         * @param position index of the fragment item which should be get
         * @return fragment item
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * @return gets the size of the fragment list
         */
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * add current fragment to fragment list
         *
         * @param fragment - current fragment which should be added to the list
         */
        private void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged() destroy and re-create all attached
            // pages instead of keeping existing fragments.
            return POSITION_NONE;
        }
    }
}
