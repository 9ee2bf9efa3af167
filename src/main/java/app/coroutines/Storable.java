/*
 * Declares no members of its own beyond those of BaseStorable.
 */
package app.coroutines;

import base.BaseStorable;

public interface Storable extends BaseStorable {

}
