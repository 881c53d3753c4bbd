/*
 * Turns a float into whole-number text plus a unit, writing NaN as a dash and negative zero as
 * plain 0.
 */
package weather;

import java.text.DecimalFormat;

public class NumberFormats
{
  private static final DecimalFormat decimalFormat = new DecimalFormat("0");

  public static String formatWithUnit(float value, String unit)
  {
    if (Float.isNaN(value))
    {
      return "-";
    } else
    {
      String s = decimalFormat.format(value);
      // DecimalFormat rounds half-even, so -0.3 formats as "-0", which becomes "0" here.
      if (s.equals("-0"))
      {
        s = "0";
      }
      return s + unit;
    }
  }
}
