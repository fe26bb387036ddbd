package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * 自定义日期文字布局
 */
public interface TextViewFinder{
    /**
     * 返回日期文字控件
     */
    TextView[] findTextViews(View convertView, CalendarDayInfo dayInfo);
}
