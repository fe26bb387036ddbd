/*
 * Shows a fixed list of twelve month rows for one display year. The constructor records today's
 * year and month, and updateCalendar sets the display year and the PlaceCalendarTemp list, then
 * refreshes. getView reuses a MonthViewHolder per row. Its bind greys out months already past in
 * the current year and ticks and highlights months listed for the display year. It also stores the
 * row's 1-based month for the click listener.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlaceCalendarTemp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;
import java.util.List;

public class MonthCalendarAdapter extends ActivityListAdapter {
    private int currentYear;
    private int currentMonth;

    private OnMonthClickListener listener;
    private List<PlaceCalendarTemp> placeCalendars;
    private BaseFragmentActivity activity4;
    private int displayYear;

    public MonthCalendarAdapter(BaseFragmentActivity activity){
        super(activity);
        this.activity4 = activity;

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, with January as 0, which matches the row positions 0 to 11
        // that bind compares it with.
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);

        // placeCalendars stays null until updateCalendar runs, and bind reads its size, so
        // updateCalendar must be called before rows are drawn.
        displayYear = currentYear;
    }

    public void updateCalendar(int year, List<PlaceCalendarTemp> placeCalendars) {
        this.displayYear = year;
        this.placeCalendars = placeCalendars;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthViewHolder holder;

        if (convertView == null) {
            convertView = ToolBox.getActivityLayoutInflater(activity4).inflate(R.layout.view_item_place_calendar, parent, false);
            // The listener is captured when the holder is built, so setOnMonthClickListener must
            // run before the first getView, or rows created earlier keep the old listener.
            holder = new MonthViewHolder(convertView, listener);
            convertView.setTag(holder);
        } else {
            holder = (MonthViewHolder) convertView.getTag();
        }

        holder.bind(position, displayYear, currentYear, currentMonth, placeCalendars);
        return convertView;
    }

    public void setOnMonthClickListener(OnMonthClickListener listener) {
        this.listener = listener;
    }


    static class MonthViewHolder {
        int month;
        TextView monthText;
        CheckBox checkBox;
        RelativeLayout rootView;

        public MonthViewHolder(View view, final OnMonthClickListener listener) {
            this.monthText = (TextView) view.findViewById(R.id.month_text);
            this.checkBox = (CheckBox) view.findViewById(R.id.check_box);
            this.rootView = (RelativeLayout) view.findViewById(R.id.root_view);

            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        // Reads the holder's month field at click time, so a recycled row reports
                        // the month it was last bound to, from 1 to 12.
                        listener.onMonthClick(v, MonthViewHolder.this.month);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        public void bind(int position, int displayYear, int currentYear, int currentMonth, List<PlaceCalendarTemp> placeCalendars) {
            // Only the current year is compared. In June, currentMonth is 5, so positions 0 to 4
            // (January to May) are greyed and unclickable; any other display year leaves every
            // month active.
            if (displayYear == currentYear && position < currentMonth) { //当前日期之前日期文字颜色不能点击
                monthText.setTextColor(Color.parseColor("#9B9B9B"));
                monthText.setBackgroundResource(R.color.b9);
                checkBox.setVisibility(View.GONE);
                rootView.setClickable(false);
            } else {
                monthText.setTextColor(Color.parseColor("#383838"));
                monthText.setBackgroundResource(R.color.b6);
                checkBox.setVisibility(View.VISIBLE);
                rootView.setClickable(true);
            }

            // Reset before matching so a recycled row does not keep a tick from its previous
            // month. A matching entry then overrides the grey text colour, even on a past month.
            checkBox.setChecked(false);

            // Converts the zero-based position into the 1-based month that calendar_month is
            // compared with.
            this.month = position + 1;

            for (int j = 0; j < placeCalendars.size(); j++) {
                if (displayYear == placeCalendars.get(j).calendar_year) {
                    if (placeCalendars.get(j).calendar_month == month) {
                        monthText.setTextColor(Color.parseColor("#FB916C"));
                        checkBox.setChecked(true);
                    }
                }

            }

            monthText.setText(month + "月");
        }
    }

    @Override
    public int getCount() {
        return 12;
    }

    public interface OnMonthClickListener{
        public void onMonthClick(View itemView, int month);
    }

}
