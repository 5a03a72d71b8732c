/*
 * Stand-in for the OpenGL binding (a renderer that cannot be had here). No hardware surface can be
 * made: prepareSurface returns no surface and setSurface fails, so the client falls back to its
 * software toolkit. The GL entry points do nothing.
 */
package jaggl;

import java.awt.Canvas;

public class OpenGL {

	public long prepareSurface(Canvas canvas) {
		return 0L;
	}

	public boolean setSurface(long surface) {
		return false;
	}

	public void releaseSurface(Canvas canvas, long surface) {
	}

	public void swapBuffers(long surface) {
	}

	public void surfaceResized(long surface) {
	}

	public static void glPixelStorei(int a0, int a1) {}
	public static void glTexParameteri(int a0, int a1, int a2) {}
	public static void glTexGenfv(int a0, int a1, float[] a2, int a3) {}
	public static void glTexGeni(int a0, int a1, int a2) {}
	public static void glTexEnvf(int a0, int a1, float a2) {}
	public static void glTexSubImage2Dub(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, byte[] a8, int a9) {}
	public static void glTexSubImage2Di(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int[] a8, int a9) {}
	public static void glTexSubImage2Df(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, float[] a8, int a9) {}
	public static void glTexImage2Dub(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, byte[] a8, int a9) {}
	public static void glTexImage2Di(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int[] a8, int a9) {}
	public static void glTexImage2Df(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, float[] a8, int a9) {}
	public static void glTexImage3Dub(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, byte[] a9, int a10) {}
	public static void glTexImage1Dub(int a0, int a1, int a2, int a3, int a4, int a5, int a6, byte[] a7, int a8) {}
	public static void glCompressedTexImage2Dub(int a0, int a1, int a2, int a3, int a4, int a5, int a6, byte[] a7, int a8) {}
	public static void glCopyTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {}
	public static void glCopyTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {}
	public static void glCopyTexSubImage3D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}
	public static void glBindTexture(int a0, int a1) {}
	public static void glGetTexImagei(int a0, int a1, int a2, int a3, int[] a4, int a5) {}
	public static void glBindFramebufferEXT(int a0, int a1) {}
	public static void glFramebufferTexture2DEXT(int a0, int a1, int a2, int a3, int a4) {}
	public static void glFramebufferRenderbufferEXT(int a0, int a1, int a2, int a3) {}
	/**
	 * Always 0, which OpenGL returns only on error, so no framebuffer ever checks as complete.
	 */
	public static int glCheckFramebufferStatusEXT(int a0) { return 0; }
	/**
	 * Leaves the array unwritten, whereas OpenGL stores the new framebuffer names into it.
	 */
	public static void glGenFramebuffersEXT(int a0, int[] a1, int a2) {}
	public static void glDeleteFramebuffersEXT(int a0, int[] a1, int a2) {}
	public static void glBlitFramebufferEXT(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9) {}
	public static void glDrawBuffer(int a0) {}
	public static void glGenBuffersARB(int a0, int[] a1, int a2) {}
	public static void glDeleteBuffersARB(int a0, int[] a1, int a2) {}
	public static void glBufferDataARBub(int a0, int a1, byte[] a2, int a3, int a4) {}
	public static void glBufferDataARBa(int a0, int a1, long a2, int a3) {}
	public static void glBufferSubDataARBub(int a0, int a1, int a2, byte[] a3, int a4) {}
	/**
	 * Returns 0, the value OpenGL gives when shader creation fails.
	 */
	public static int glCreateShader(int a0) { return 0; }
	public static void glShaderSource(int a0, String a1) {}
	public static void glCompileShader(int a0) {}
	public static void glGetShaderiv(int a0, int a1, int[] a2, int a3) {}
	public static void glGetShaderInfoLog(int a0, int a1, int[] a2, int a3, byte[] a4, int a5) {}
	public static int glCreateProgram() { return 0; }
	public static void glAttachShader(int a0, int a1) {}
	public static void glDetachShader(int a0, int a1) {}
	public static void glLinkProgram(int a0) {}
	public static void glGetProgramiv(int a0, int a1, int[] a2, int a3) {}
	public static void glGetProgramInfoLog(int a0, int a1, int[] a2, int a3, byte[] a4, int a5) {}
	public static void glUseProgram(int a0) {}
	public static void glDeleteShader(int a0) {}
	public static void glDeleteProgram(int a0) {}
	/**
	 * Returns 0, a valid location, where OpenGL gives -1 for a name the program does not use.
	 */
	public static int glGetUniformLocation(int a0, String a1) { return 0; }
	public static void glUniform1i(int a0, int a1) {}
	public static void glUniform1f(int a0, float a1) {}
	public static void glUniform2f(int a0, float a1, float a2) {}
	public static void glUniform3f(int a0, float a1, float a2, float a3) {}
	public static void glUniform4f(int a0, float a1, float a2, float a3, float a4) {}
	public static void glUniform4fv(int a0, int a1, float[] a2, int a3) {}
	public static void glMatrixMode(int a0) {}
	public static void glDisable(int a0) {}
	public static void glEnable(int a0) {}
	public static void glLoadIdentity() {}
	public static void glLoadMatrixf(float[] a0, int a1) {}
	public static void glPushMatrix() {}
	public static void glPopMatrix() {}
	public static void glScalef(float a0, float a1, float a2) {}
	public static void glTranslatef(float a0, float a1, float a2) {}
	public static void glNormal3f(float a0, float a1, float a2) {}
	public static void glTexCoord2f(float a0, float a1) {}
	public static void glMultiTexCoord2f(int a0, float a1, float a2) {}
	public static void glVertex2i(int a0, int a1) {}
	public static void glBegin(int a0) {}
	public static void glEnd() {}
	/**
	 * Returns 0, which OpenGL returns when no display lists could be allocated.
	 */
	public static int glGenLists(int a0) { return 0; }
	public static void glNewList(int a0, int a1) {}
	public static void glEndList() {}
	public static void glCallList(int a0) {}
	public static void glFlush() {}
	public static void glGetFloatv(int a0, float[] a1, int a2) {}
	public static void glBindBufferARB(int a0, int a1) {}
	public static void glEnableClientState(int a0) {}
	public static void glDisableClientState(int a0) {}
	public static void glClientActiveTexture(int a0) {}
	public static void glVertexPointer(int a0, int a1, int a2, long a3) {}
	public static void glNormalPointer(int a0, int a1, long a2) {}
	public static void glColorPointer(int a0, int a1, int a2, long a3) {}
	public static void glTexCoordPointer(int a0, int a1, int a2, long a3) {}
	public static void glDrawArrays(int a0, int a1, int a2) {}
	public static void glDrawElements(int a0, int a1, int a2, long a3) {}
	public static void glActiveTexture(int a0) {}
	public static void glBufferSubDataARBa(int a0, int a1, int a2, long a3) {}
	/**
	 * Returns a null address, as OpenGL does when mapping fails.
	 */
	public static long glMapBufferARB(int a0, int a1) { return 0L; }
	public static boolean glUnmapBufferARB(int a0) { return false; }
	public static void glDepthFunc(int a0) {}
	public static void glDepthMask(boolean a0) {}
	public static void glBlendFunc(int a0, int a1) {}
	public static void glAlphaFunc(int a0, float a1) {}
	public static void glStencilFunc(int a0, int a1, int a2) {}
	public static void glStencilOp(int a0, int a1, int a2) {}
	public static void glFogi(int a0, int a1) {}
	public static void glFogf(int a0, float a1) {}
}
