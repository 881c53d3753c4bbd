/*
 * Stores a source name and five pollution readings. Each is set by a setter that returns this for
 * chaining and read back by a plain getter; nothing is computed or checked.
 */
package weather.model.detail;

/**
 * Plain holder for air-quality values. Any value never set reads as 0.
 */
public class WindInfo
{

  /**
   * source stays null until setSource is called.
   */
  private String source;
  private float aqi, pm25, pm10, so2, no2;

  public float getAqi()
  {
    return aqi;
  }

  public WindInfo setAqi(float aqi)
  {
    this.aqi = aqi;
    return this;
  }

  public WindInfo setSource(String source)
  {
    this.source = source;
    return this;
  }

  public float getPm25()
  {
    return pm25;
  }

  public WindInfo setPm25(float pm25)
  {
    this.pm25 = pm25;
    return this;
  }

  public float getPm10()
  {
    return pm10;
  }

  public WindInfo setPm10(float pm10)
  {
    this.pm10 = pm10;
    return this;
  }

  public float getSo2()
  {
    return so2;
  }

  public WindInfo setSo2(float so2)
  {
    this.so2 = so2;
    return this;
  }

  public float getNo2()
  {
    return no2;
  }

  public WindInfo setNo2(float no2)
  {
    this.no2 = no2;
    return this;
  }

  public String getSource()
  {
    return source;
  }
}
