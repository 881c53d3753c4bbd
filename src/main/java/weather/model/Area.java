/*
 * Models a named area with an optional chain of parents and converts it to and from JSON. fromJson
 * reads id, name and a nested parent recursively, and returns null for empty text, a missing id or
 * name, or a parse error. toJson writes the same shape back and leaves out a parent that
 * serializes to null. equals and hashCode use only the id, while compareTo orders by name when
 * this area has one.
 */
package weather.model;

import android.text.TextUtils;

import org.json.JSONObject;

import support.util.JsonUtils;

public class Area implements Comparable
{
  /**
   * Shared instance with every field null; toJson compares against it through equals, which looks
   * only at id.
   */
  public static final Area EMPTY = new Area();

  public Area parent;
  public String id, name;

  public static Area fromJson(String json)
  {
    if (!TextUtils.isEmpty(json))
    {
      try
      {
        JSONObject jsonObject = new JSONObject(json);
        // isNull is also true for an explicit JSON null, so such an area is rejected.
        if (jsonObject.isNull("id") || jsonObject.isNull("name"))
        {
          return null;
        }
        Area area = new Area();
        area.id = JsonUtils.optStringOrNull(jsonObject, "id");
        area.name = JsonUtils.optStringOrNull(jsonObject, "name");
        if (JsonUtils.optJsonObject(jsonObject, "parent") != null)
        {
          // The parent object is turned back into text and parsed by this same method, so a parent
          // lacking id or name becomes null instead of failing the whole parse.
          area.parent = Area.fromJson(JsonUtils.optJsonObject(jsonObject, "parent").toString());
        }
        return area;
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }

  public Area()
  {
  }

  public Area(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public Area setId(String id)
  {
    this.id = id;
    return this;
  }

  public Area setName(String name)
  {
    this.name = name;
    return this;
  }

  public Area setParent(Area parent)
  {
    this.parent = parent;
    return this;
  }

  public void clear()
  {
    id = null;
    name = null;
    parent = null;
  }

  public void copyFrom(Area other)
  {
    // Clearing first means a null argument leaves this area empty; the parent reference is shared
    // with other, not copied.
    clear();
    if (other != null)
    {
      this.id = other.id;
      this.name = other.name;
      this.parent = other.parent;
    }
  }

  public boolean isValid()
  {
    return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name);
  }

  public String toJson()
  {
    // Since equals compares ids and EMPTY starts with a null id, any area whose id is null returns
    // null here.
    if (EMPTY.equals(this))
    {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try
    {
      JsonUtils.putStringIfNotEmpty(jsonObject, "id", id);
      JsonUtils.putStringIfNotEmpty(jsonObject, "name", name);
      // A parent without id gives no JSON and is left out.
      String parentJson = parent != null ? parent.toJson() : null;
      if (parentJson != null)
      {
        jsonObject.put("parent", new JSONObject(parentJson));
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  @Override
  public int compareTo(Object another)
  {
    if (null == another)
    {
      return 1;
    }

    if (!(another instanceof Area))
    {
      return toString().compareTo(another.toString());
    }

    if (name != null)
    {
      return name.compareTo(((Area)another).name);
    } else
    {
      return id.compareTo(((Area)another).id);
    }
  }

  @Override
  public boolean equals(Object o)
  {
    // TextUtils.equals treats two null ids as equal, so all areas without an id equal one another
    // and EMPTY.
    return o instanceof Area && TextUtils.equals(((Area)o).id, id);
  }

  @Override
  public int hashCode()
  {
    return id == null ? 0 : id.hashCode();
  }

  @Override
  public String toString()
  {
    return "id:" + id + "\nname:" + name;
  }
}
