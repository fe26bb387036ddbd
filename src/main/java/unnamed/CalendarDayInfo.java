/*
 * Plain data holder for one calendar day: a year-month-day triple plus week titles, left, center
 * and right texts, a state and a tag, each read and set through its own accessor with no checks.
 */
package unnamed;

public class CalendarDayInfo {
    private int[] date;//年月日
    private String[] weekTitles;//星期标题
    private String leftText;//左文字
    private String centerText;//中文字
    private String rightText;//右文字
    private int state;//标记状态
    private String tag;//标记名称

    /**
     * Returns the array built by setDate itself, not a copy; it is null until setDate is called.
     */
    public int[] getDate() {
        return date;
    }

    public void setDate(int year, int month, int day) {
        // Builds a fresh array on every call, in year, month, day order, so arrays handed out by
        // earlier getDate calls keep their old values.
        date = new int[]{year, month, day};
    }

    public String[] getWeekTitles() {
        return weekTitles;
    }

    public void setWeekTitles(String[] weekTitles) {
        this.weekTitles = weekTitles;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
