package weather.model.detail;

/**
 * Plain holder for wind values. Any value never set reads as 0.
 */
public class WindInfo
{

  private String name;
  /**
   * No unit or scale is applied here; values are stored exactly as given.
   */
  private float speed, gust, minimum, maximum, average;

  public float getSpeed()
  {
    return speed;
  }

  public WindInfo setSpeed(float speed)
  {
    this.speed = speed;
    return this;
  }

  public WindInfo setName(String name)
  {
    this.name = name;
    return this;
  }

  public float getGust()
  {
    return gust;
  }

  public WindInfo setGust(float gust)
  {
    this.gust = gust;
    return this;
  }

  public float getMinimum()
  {
    return minimum;
  }

  public WindInfo setMinimum(float minimum)
  {
    this.minimum = minimum;
    return this;
  }

  public float getMaximum()
  {
    return maximum;
  }

  public WindInfo setMaximum(float maximum)
  {
    this.maximum = maximum;
    return this;
  }

  public float getAverage()
  {
    return average;
  }

  public WindInfo setAverage(float average)
  {
    this.average = average;
    return this;
  }

  public String getName()
  {
    return name;
  }
}
