/*
 * Lists the two binding modes a caller can select: DEFAULT and BY_FIELD_NAME.
 */
package org.ralratia.dog;

public enum BindMode {

    DEFAULT,

    BY_FIELD_NAME,

}
