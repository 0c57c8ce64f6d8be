/*
 * Three-level outcome of a check: pass, warn or block.
 */
package app.pagedetail;

public enum CheckResult2 {
    PASS,
    WARNING,
    BLOCK
}
