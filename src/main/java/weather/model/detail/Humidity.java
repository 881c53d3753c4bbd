/*
 * Holds pressure and a humidity percentage; only the percentage becomes text, rounded to a whole
 * number with a percent sign.
 */
package weather.model.detail;

import weather.NumberFormats;

public class Humidity
{

  private float pressure, percent;

  public float getPressure()
  {
    return pressure;
  }

  public Humidity setPressure(float pressure)
  {
    this.pressure = pressure;
    return this;
  }

  public Humidity setPercent(float percent)
  {
    this.percent = percent;
    return this;
  }

  public String getPercentText()
  {
    // For example 55.5 gives "56%" under half-even rounding, and NaN gives "-".
    return NumberFormats.formatWithUnit(percent, "%");
  }
}
