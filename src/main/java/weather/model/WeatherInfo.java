/*
 * Holds one weather report for an area, filled through chained setters that each return this. It
 * carries current temperature and text, a code, a day's temperature range, detail objects and a
 * list of items. Getters derive display values: area id and name come through the area, the
 * temperature through NumberFormats, and high and low through the range. isComplete only checks
 * that an area and a range are present.
 */
package weather.model;

import weather.NumberFormats;
import weather.model.detail.Humidity;
import weather.model.detail.Precipitation;
import weather.model.detail.TemperatureRange;
import weather.model.detail.WindInfo;

import java.util.List;

public class WeatherInfo
{
  public static final WeatherInfo EMPTY = new WeatherInfo();

  public long timestamp;
  public Area area;
  public String text;
  public int code;
  public float temperature;
  public TemperatureRange temperatureRange;
  public Humidity humidity;
  /**
   * wind holds a Precipitation and airQuality a WindInfo, and setWind and setAirQuality take those
   * same types.
   */
  public Precipitation wind;
  public WindInfo airQuality;
  public String summary;
  /**
   * Raw List, so this class fixes no element type.
   */
  public List items;

  public WeatherInfo setArea(Area area)
  {
    this.area = area;
    return this;
  }

  public WeatherInfo setTemperature(float temperature)
  {
    this.temperature = temperature;
    return this;
  }

  public WeatherInfo setTemperatureRange(TemperatureRange range)
  {
    this.temperatureRange = range;
    return this;
  }

  public WeatherInfo setHumidity(Humidity humidity)
  {
    this.humidity = humidity;
    return this;
  }

  public WeatherInfo setWind(Precipitation wind)
  {
    this.wind = wind;
    return this;
  }

  public WeatherInfo setAirQuality(WindInfo airQuality)
  {
    this.airQuality = airQuality;
    return this;
  }

  public WeatherInfo setText(String text)
  {
    this.text = text;
    return this;
  }

  public WeatherInfo setCode(int code)
  {
    this.code = code;
    return this;
  }

  public WeatherInfo setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
    return this;
  }

  public WeatherInfo setItems(List items)
  {
    this.items = items;
    return this;
  }

  public WeatherInfo setSummary(String summary)
  {
    this.summary = summary;
    return this;
  }

  public String getText()
  {
    return text;
  }

  public String getAreaId()
  {
    return area != null ? area.id : null;
  }

  public String getAreaName()
  {
    return area != null ? area.name : null;
  }

  public int getCode()
  {
    return code;
  }

  public long getTimestamp()
  {
    return timestamp;
  }

  public String getTemperature()
  {
    // Uses an empty unit, so 21.6 gives "22" and NaN gives "-"; a temperature never set reads as 0
    // and shows "0".
    return NumberFormats.formatWithUnit(temperature, "");
  }

  public String getHigh()
  {
    // Null here means no range was set, unlike "-", which means a NaN value.
    return temperatureRange != null ? temperatureRange.getHigh() : null;
  }

  public String getLow()
  {
    return temperatureRange != null ? temperatureRange.getLow() : null;
  }

  public List getItems()
  {
    return items;
  }

  public boolean isComplete()
  {
    // Text, code, temperature and details are not checked.
    return area != null && temperatureRange != null;
  }
}
