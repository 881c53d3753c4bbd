/*
 * Holds a day's high and low, a code, weather and wind text, and a unit string, all set through
 * chained setters. getHigh and getLow round to whole degrees and append a degree sign whatever
 * unit holds.
 */
package weather.model.detail;

import weather.NumberFormats;

public class TemperatureRange
{

  public float high, low;
  public int code;

  /**
   * The day's weather and wind as the server words them, stored as given.
   */
  public String weatherText, windText;

  public String unit;

  public TemperatureRange setHigh(float high)
  {
    this.high = high;
    return this;
  }

  public TemperatureRange setCode(int code)
  {
    this.code = code;
    return this;
  }

  public TemperatureRange setWeatherText(String weatherText)
  {
    this.weatherText = weatherText;
    return this;
  }

  public String getHigh()
  {
    // For example 21.5 rounds half-even to "22°", and -0.4 gives "0°" rather than "-0°".
    return NumberFormats.formatWithUnit(high, "°");
  }

  public TemperatureRange setLow(float low)
  {
    this.low = low;
    return this;
  }

  public TemperatureRange setWindText(String windText)
  {
    this.windText = windText;
    return this;
  }

  public String getLow()
  {
    return NumberFormats.formatWithUnit(low, "°");
  }

  public TemperatureRange setUnit(String unit)
  {
    this.unit = unit;
    return this;
  }
}
