/*
 * Subclass of app.core.Base that declares no fields or methods of its own.
 */
package app.base;

import app.core.Base;

public class SupportBase extends Base {
}
