/*
 * Class with no members, the entry type createFromFontFamilyEntry takes.
 */
package fontres;

public class FontFamilyEntry {}
