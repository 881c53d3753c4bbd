/*
 * Immutable pair of strings for one wind reading, set in the constructor and returned unchanged by
 * the getters.
 */
package weather.model.detail;

/**
 * Wind speed and direction as the server words them, e.g. "3级" and "北风"; shown as given.
 */
public class Precipitation
{

  private final String speed, direction;

  public Precipitation(String speed, String direction)
  {
    this.speed = speed;
    this.direction = direction;
  }

  public String getSpeed()
  {
    return speed;
  }

  public String getDirection()
  {
    return direction;
  }
}
