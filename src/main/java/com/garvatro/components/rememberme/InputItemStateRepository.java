/*
 * A PrimitiveStateRepository typed to InputComponentViewItem; it adds nothing beyond handing the
 * given item to the superclass constructor.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateRepository;
import com.garvatro.components.ui.model.InputComponentViewItem;

public final class InputItemStateRepository extends PrimitiveStateRepository<InputComponentViewItem> {

  public InputItemStateRepository(InputComponentViewItem item) {
    super(item);
  }
}
