/*
 * A GLSurfaceView that requests an OpenGL ES 2 context and installs a renderer whose only work is
 * done once the GL thread creates its surface: it prints a marker line and passes the GL handle to
 * EncoderGlInfo.logGlInfo. The resize and draw callbacks do nothing, so the view exists to probe
 * the GPU rather than to show anything.
 */
package com.yy.mobile.hardwareencoder;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.yy.mobile.hardwareencoder.core.gles.EncoderGlInfo;
import com.yy.mobile.util.DateFormats;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUTestGLSurfaceView extends GLSurfaceView {

	public GPUTestGLSurfaceView(Context context) {
		super(context);
		init();
	}

	public GPUTestGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * Both constructors call this. The client version must be set before setRenderer, because
	 * GLSurfaceView rejects that call once a renderer is installed.
	 */
	private void init() {
		int egl_context_client_version = 2;
		setEGLContextClientVersion(egl_context_client_version);
		setRenderer(new TestRenderer());

	}

	private class TestRenderer implements Renderer {
		@Override
		public void onSurfaceCreated(GL10 unused, EGLConfig config) {
			DateFormats.print("GPUTestGLSurfaceView GLThread");
			EncoderGlInfo.logGlInfo(unused);
		}
		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
		}
		@Override
		public void onDrawFrame(GL10 gl) {}
	}
}
