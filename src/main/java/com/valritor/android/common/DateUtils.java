/*
 * Date and time string helpers, shared through a lazily created instance that Companion builds
 * from DateUtilsFactory. Each call creates its own formatter or calendar, so no formatting state
 * is held between calls. Parsing failures surface as unchecked throws.
 */
package com.valritor.android.common;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DateUtils {
   public static final DateUtils.Companion Companion = new DateUtils.Companion((DefaultConstructorMarker)null);
   // Kotlin callers reach the Companion's instance under the class name.
   public static DateUtils getInstance() {
       // Static bridge to the Companion's SingletonHolder, so Java code gets the shared instance
       // without naming Companion.
       return Companion.getInstance();
   }

   public final Date parseDate(String time, String format) {
      try {
         Intrinsics.checkNotNullParameter(time, "time");
         Intrinsics.checkNotNullParameter(format, "format");
         // A new SimpleDateFormat in the default locale per call; for example, time "05/03/2021"
         // with format "dd/MM/yyyy" parses to 5 March 2021, while text that does not match throws
         // ParseException.
         Date date = (new SimpleDateFormat(format)).parse(time);
         Intrinsics.checkNotNullExpressionValue(date, "SimpleDateFormat(format).parse(time)");
         return date;
      } catch (Throwable thrown) {
         // Rethrows the original throwable, including checked ParseException, without wrapping it
         // and without a throws clause.
         throw sneakyThrow(thrown);
      }
   }

   public final String formatDate(Date date) {
      GregorianCalendar gc = new GregorianCalendar();
      gc.setTime(date);
      // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH counts from zero, hence
      // the +1. Nothing is zero-padded: 5 March 2021 gives "5/3/2021".
      return "" + gc.get(5) + '/' + (gc.get(2) + 1) + '/' + gc.get(1);
   }

   public final String formatTime12Hour(String time) {
      Intrinsics.checkNotNullParameter(time, "time");
      // Expects "H:M" with at least two numeric parts; a missing minute part throws
      // IndexOutOfBoundsException and non-digits throw NumberFormatException.
      List formattedTime = StringsKt.split(time, new String[]{":"}, false, 0);
      int hour = Integer.parseInt((String)formattedTime.get(0));
      int minute = Integer.parseInt((String)formattedTime.get(1));
      DecimalFormat decimalFormat = new DecimalFormat("00");
      String formatMinute = decimalFormat.format(minute);
      // Traces: "24:15" gives "00:00am" (the minutes are dropped), "12:05" gives "12:05pm",
      // "15:07" gives "03:07pm", and "0:30" gives "00:30am".
      return hour == 24 ? "00:00am" : (hour == 12 ? "12:" + formatMinute + "pm" : (hour > 12 ? decimalFormat.format(hour - 12) + ':' + formatMinute + "pm" : decimalFormat.format(hour) + ':' + formatMinute + "am"));
   }

   public final String getTodayDate() {
      // The pattern pads the day but not the month, so 5 March 2021 gives "05/3/2021", which
      // differs from formatDate's "5/3/2021".
      SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy");
      String currentDateAndTime = sdf.format(new Date());
      Intrinsics.checkNotNullExpressionValue(currentDateAndTime, "sdf.format(Date())");
      return currentDateAndTime;
   }

   // rethrows checked exceptions such as ParseException without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the throwable leaves unchanged; the
      // RuntimeException return type lets callers write `throw sneakyThrow(e)`.
      throw (T) thrown;
   }

   public static final class Companion extends SingletonHolder<DateUtils> {
      private Companion() {
         // Gives SingletonHolder DateUtilsFactory as the way to build DateUtils.
         super(DateUtilsFactory.INSTANCE);
      }

      /**
       * Overload taking a DefaultConstructorMarker, used by the static Companion field
       * initializer.
       */
      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
