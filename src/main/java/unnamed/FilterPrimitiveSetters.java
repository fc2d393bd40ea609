/*
 * Declares prop setters for a filter primitive view: position and size arrive as Dynamic values,
 * while in1, in2, mode and result arrive as strings.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;

public interface FilterPrimitiveSetters extends GeneratedViewManagerInterface {
  void setHeight(View view, Dynamic value);

  void setIn1(View view, String value);

  void setIn2(View view, String value);

  void setMode(View view, String value);

  void setResult(View view, String value);

  void setWidth(View view, Dynamic value);

  void setX(View view, Dynamic value);

  void setY(View view, Dynamic value);
}
