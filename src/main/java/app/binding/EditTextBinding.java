/*
 * Binds a layout holding one EditText that is inflated straight into a caller-supplied parent.
 * root is whatever view bind received, which on the inflate path is the parent. bind throws a
 * NullPointerException naming the input ID when the EditText cannot be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class EditTextBinding {
  public final View root;
  public final EditText input;

  public EditTextBinding(View root, EditText input) {
    this.root = root;
    this.input = input;
  }

  // Inflates into the parent and binds the parent itself.
  public static EditTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent is required because the inflated views are attached to it and it becomes the bound
    // root.
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(LayoutIdRegistry.editTextLayout, parent);
    return bind(parent);
  }

  public static EditTextBinding bind(View view) {
    int id = IdRes.editInput;
    EditText input = (EditText) ViewFinder.findChildViewById(view, id);
    if (input == null) {
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new EditTextBinding(view, input);
  }
}
