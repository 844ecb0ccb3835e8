/*
 * Date checks that reuse NumberComparator's ordering: isAfter and isBefore map to greater and
 * less, while the window checks build a bound as a RelativeDateValue from a formatted timestamp
 * and pass it to isInRange, which includes the lower bound and excludes the upper.
 */
package app.comparison;

import app.value.RelativeDateValue;
import app.value.Value;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateComparator<T extends Comparable<T> & Value<Double>> extends NumberComparator
{
    private Object formatDate(Date date)
    {

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return dateFormat.format(date);
    }

    // Treats the value as epoch milliseconds and formats the moment one day later
    private Object formatNextDay(T arg)
    {
        long largeValue = (long) (arg.getValue().doubleValue() + 24 * 60 * 60 * 1000);
        Date date = new Date(largeValue);
        return this.formatDate(date);
    }

    public boolean isAfter(T arg1, T arg2)
    {
        return this.isGreater(arg1, arg2);
    }

    public boolean isBefore(T arg1, T arg2)
    {
        return this.isLess(arg1, arg2);
    }

    public boolean isWithinLast(T arg1, T arg2)
    {
        Object currentDate = this.formatDate(new Date());
        // Now is the upper bound, so arg1 passes from arg2 up to just before now.
        T arg3 = (T) new RelativeDateValue(currentDate, "absolute", "inTheLast".toString());
        return this.isInRange(arg1, arg2, arg3);
    }

    public boolean isWithinNext(T arg1, T arg2)
    {
        Object currentDate = this.formatDate(new Date());
        // Bounds swap here: now is the lower bound and arg2 the upper.
        T arg3 = (T) new RelativeDateValue(currentDate, "absolute", "inTheNext".toString());
        return this.isInRange(arg1, arg3, arg2);
    }

    public boolean isOn(T arg1, T arg2)
    {
        Object nextDay = this.formatNextDay(arg2);
        // 86,400,000 ms is added, so the window runs from arg2 inclusive to one day later
        // exclusive.
        T arg3  =(T) new RelativeDateValue(nextDay, "absolute", "on".toString());
        return this.isInRange(arg1, arg2, arg3);
    }




}
