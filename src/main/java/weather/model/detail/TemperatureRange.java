package weather.model.detail;

import weather.NumberFormats;

/**
 * High and low are rendered with a degree sign. An unset bound reads as "0°", and a NaN bound
 * reads as "-".
 */
public class TemperatureRange
{

  public float high, low;
  public int level;

  /**
   * Stored as given. getHigh and getLow format the floats, not these texts.
   */
  public String highText, lowText;

  public String title;

  public TemperatureRange setHigh(float high)
  {
    this.high = high;
    return this;
  }

  public TemperatureRange setLevel(int level)
  {
    this.level = level;
    return this;
  }

  public TemperatureRange setHighText(String highText)
  {
    this.highText = highText;
    return this;
  }

  public String getHigh()
  {
    return NumberFormats.formatWithUnit(high, "°");
  }

  public TemperatureRange setLow(float low)
  {
    this.low = low;
    return this;
  }

  public TemperatureRange setLowText(String lowText)
  {
    this.lowText = lowText;
    return this;
  }

  public String getLow()
  {
    return NumberFormats.formatWithUnit(low, "°");
  }

  public TemperatureRange setTitle(String title)
  {
    this.title = title;
    return this;
  }
}
