package bench.util;

import android.opengl.GLES20;

public class ShaderUtils {
    /**
     * Returns the shader handle, or 0 when creation or compilation fails. A shader that fails to
     * compile is deleted first, so callers own only nonzero results.
     */
    public static int compileShader(int type, String shaderCode){

        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);

            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            if (compileStatus[0] != GLES20.GL_TRUE) {
                Log2.logDebug("BXGLUtils", "compile shader failed.");
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }

        return shader;

    }
}
