/*
 * Shows an external OES texture, such as a camera preview, in a square view by drawing one
 * full-screen quad. The quad is stretched so the frame's shorter side fills the square and the
 * longer side spills past the edges and is clipped. On the GL thread, onSurfaceCreated builds the
 * texture, the shader program and a new SurfaceTexture, then posts that texture to the listener on
 * the main thread. Each new frame calls requestRender, and onDrawFrame then latches the frame,
 * applies its transform matrix and the scale from setPreviewSize, and draws.
 */
package ll.lib.shortVideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Square view that shows the frames of a SurfaceTexture (the camera preview), cropped to its
 * centre. The texture is handed out once the GL surface exists.
 */
public class SquareGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Multiplying the corner positions by uScale pushes them past ±1 on the longer axis, so
     * clipping performs the crop. The texture coordinates go through SurfaceTexture's transform so
     * rotation and flips come out right.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "uniform vec2 uScale;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPosition.xy * uScale, 0.0, 1.0);\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    /**
     * An external texture must be sampled through samplerExternalOES, which needs the extension
     * directive on the first line.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Four interleaved vertices of x, y, s, t for a triangle strip: bottom-left, bottom-right,
     * top-left, top-right, covering all of clip space.
     */
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    /**
     * The buffer is direct and in native order because glVertexAttribPointer reads it from native
     * memory: 16 floats times 4 bytes is 64 bytes.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private final float[] texMatrix = new float[16];
    /**
     * GLSurfaceView calls onSurfaceCreated before the first onDrawFrame, so this is set by the
     * time it is drawn.
     */
    private SurfaceTexture surfaceTexture;
    private SurfaceTextureListener surfaceTextureListener;
    private int program;
    /**
     * Both scales stay 1, which means no crop, until setPreviewSize is called.
     */
    private float scaleX = 1;
    private float scaleY = 1;

    public SquareGLSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * setEGLContextClientVersion must come before setRenderer, and setRenderMode after it, or
     * GLSurfaceView throws.
     */
    public SquareGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rewinds after put so that GL reads from the first vertex.
        quad.put(QUAD).position(0);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setSurfaceTextureListener(SurfaceTextureListener surfaceTextureListener) {
        this.surfaceTextureListener = surfaceTextureListener;
    }

    /** Size of the frames as shown (after rotation), for the centre crop. */
    public void setPreviewSize(int width, int height) {
        // A portrait 720x1280 frame gives scaleX = max(1, 0.5625) = 1 and scaleY = max(1, 1.78) =
        // 1.78. The quad is then 1.78 times as tall as the view, and equal bands are cut from the
        // top and bottom.
        scaleX = Math.max(1f, (float) width / height);
        scaleY = Math.max(1f, (float) height / width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so the side length comes from the width alone.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // This runs whenever the EGL context is created. Textures from an earlier context are
        // gone, so the texture and SurfaceTexture are made anew each time.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        // Under RENDERMODE_WHEN_DIRTY, this frame listener is what wakes the GL thread for each
        // camera frame.
        final SurfaceTexture texture = new SurfaceTexture(textures[0]);
        texture.setOnFrameAvailableListener(st -> requestRender());
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = texture;
        // The local texture is captured, so each posted callback delivers the SurfaceTexture made
        // in that call even if a later one replaces the field.
        post(() -> {
            if (surfaceTextureListener != null) {
                surfaceTextureListener.onSurfaceTextureReady(texture);
            }
        });
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport covers the whole square; uScale, not the viewport, does the crop.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Latches the newest frame into the texture. This must happen on the thread that owns the
        // GL context, which onDrawFrame runs on.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        // glVertexAttribPointer starts at the buffer's current position. Setting the position to 0
        // and then to 2, with a 16-byte stride, reads x,y and then s,t from the same vertices.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scaleX, scaleY);
        // Four strip vertices make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public interface SurfaceTextureListener {
        /** On the main thread, with the texture the camera should draw into. */
        void onSurfaceTextureReady(SurfaceTexture surfaceTexture);
    }
}
