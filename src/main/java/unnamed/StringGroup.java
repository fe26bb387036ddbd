/*
 * Plain holder pairing a title string with a list of strings.
 */
package unnamed;

import java.util.List;

public class StringGroup {
  public String title;
  public List<String> items;
}
