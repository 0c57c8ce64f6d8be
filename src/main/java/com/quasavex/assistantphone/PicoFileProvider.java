/*
 * Subclasses FileProvider without adding or overriding any behaviour.
 */
package com.quasavex.assistantphone;

import androidx.core.content.FileProvider;

public class PicoFileProvider extends FileProvider {

}
