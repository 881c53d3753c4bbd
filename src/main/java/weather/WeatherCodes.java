/*
 * Maps Chinese weather descriptions to integer codes through a JSON table built once when the
 * class loads. getWeatherCode first tries the title as an exact key. It then runs a fixed chain of
 * word tests, each of which recurses with a name from the table. Next it scans for any key
 * contained in the title, and it falls back to 31 if nothing matches.
 */
package weather;

import java.util.Iterator;

import org.json.JSONObject;

import support.util.JsonUtils;

public class WeatherCodes
{

  private static JSONObject codes;
  static
  {
    try
    {
      codes = new JSONObject(
              "{" +
                      "    \"龙卷风\": \"0\"," +
                      "    \"热带风暴\": \"1\"," +
                      "    \"暴风\": \"2\"," +
                      "    \"大雷雨\": \"3\"," +
                      "    \"雷阵雨\": \"4\"," +
                      "    \"雨夹雪\": \"5\"," +
                      "    \"雨夹雹\": \"6\"," +
                      "    \"雪夹雹\": \"7\"," +
                      "    \"冻雾雨\": \"8\"," +
                      "    \"细雨\": \"9\"," +
                      "    \"冻雨\": \"10\"," +
                      "    \"阵雨\": \"11\"," +
                      "    \"阵雨\": \"12\"," +
                      "    \"阵雪\": \"13\"," +
                      "    \"小阵雪\": \"14\"," +
                      "    \"高吹雪\": \"15\"," +
                      "    \"雪\": \"16\"," +
                      "    \"冰雹\": \"17\"," +
                      "    \"雨淞\": \"18\"," +
                      "    \"粉尘\": \"19\"," +
                      "    \"雾\": \"20\"," +
                      "    \"薄雾\": \"21\"," +
                      "    \"烟雾\": \"22\"," +
                      "    \"大风\": \"23\"," +
                      "    \"风\": \"24\"," +
                      "    \"冷\": \"25\"," +
                      "    \"阴\": \"26\"," +
                      "    \"多云\": \"27\"," +
                      "    \"多云\": \"28\"," +
                      "    \"局部多云\": \"29\"," +
                      "    \"局部多云\": \"30\"," +
                      "    \"晴\": \"31\"," +
                      "    \"晴\": \"32\"," +
                      "    \"转晴\": \"33\"," +
                      "    \"转晴\": \"34\"," +
                      "    \"雨夹冰雹\": \"35\"," +
                      "    \"热\": \"36\"," +
                      "    \"局部雷雨\": \"37\"," +
                      "    \"偶有雷雨\": \"38\"," +
                      "    \"偶有雷雨\": \"39\"," +
                      "    \"偶有阵雨\": \"40\"," +
                      "    \"大雪\": \"41\"," +
                      "    \"零星阵雪\": \"42\"," +
                      "    \"大雪\": \"43\"," +
                      "    \"局部多云\": \"44\"," +
                      "    \"雷阵雨\": \"45\"," +
                      "    \"阵雪\": \"46\"," +
                      "    \"局部雷阵雨\": \"47\"," +
                      "    \"水深火热\": \"3200\"" +
                      "}");
    } catch (Exception ignored)
    {
    }
  }

  public static int getWeatherCode(String title)
  {
    // Returned only when no exact key, fallback word or contained key matches; an empty title, for
    // instance, ends here.
    int code = 31;

    // isNull is true for an absent key, so only a title that is itself a key takes this branch.
    if (!codes.isNull(title))
    {
      return JsonUtils.optIntOrNegative(codes, title);
    } else if (title.equals("雨") || title.equals("小雨") || title.equals("中雨"))
    {
      // Every fallback target is itself a key, so the recursive call stops at the first branch;
      // for example 小雨 is not a key and becomes 细雨, which yields 9.
      return getWeatherCode("细雨");
    } else if (title.equals("暴雨") || title.equals("大雨") || title.equals("雷雨"))
    {
      return getWeatherCode("大雷雨");
    } else if (title.contains("暴雪"))
    {
      return getWeatherCode("大雪");
    } else if (title.equals("小雪") || title.equals("中雪"))
    {
      return getWeatherCode("雪");
    } else if (title.contains("霾") || title.contains("尘") || title.contains("沙"))
    {
      // Substring tests run in order, so a title holding both 沙 and 雹 takes this branch, not the
      // hail one below.
      return getWeatherCode("粉尘");
    } else if (title.contains("雹"))
    {
      return getWeatherCode("冰雹");
    } else if (title.contains("晴转"))
    {
      // For instance 晴转多云 contains 晴转 and so maps to the 转晴 entry.
      return getWeatherCode("转晴");
    }

    try
    {
      // The first key found inside the title wins, so when several keys fit, the result follows
      // the order of keys(); 多云转阴 contains both 多云 and 阴.
      Iterator it = codes.keys();
      while (it.hasNext())
      {
        String next = (String)it.next();
        if (title.contains(next))
        {
          return codes.getInt(next);
        }
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return code;
  }

}
