/*
 * Wraps an M3DFast_ renderer for OpenGL ES 1.x drawing and forwards most calls to it or to its imf
 * image store. The constructor builds the M3DFast_ from the GL10 handle and a new ImgFast. Each
 * frame starts with BeginScene, which clears the buffers and resets the camera and InitNDWH before
 * any drawing calls; EndScene does nothing. resize records the new size in GmConfig and in the
 * static fields of M3DFast_, then resets the viewport and the camera.
 */
package xeng;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class M3DFast {
    public ImgFast imf;
    private M3DFast_ sm3d;

    public M3DFast(GL10 gL10, Context context) {
        this.sm3d = new M3DFast_(gL10, new ImgFast(context));
    }

    public void DrawCircle(int ox, int oy, int rw, int rh, int color) {
        this.sm3d.DrawCircle(ox, oy, rw, rh, color);
    }

    public boolean DrawImageEx(int dest, int dx, int dy, int index, int sx, int sy, int w, int h, int ab, float sw, float sh, int ra, int ratx, int raty) {
        return this.sm3d.DrawImageEx(dest, dx, dy, index, sx, sy, w, h, ab, sw, sh, ra, ratx, raty);
    }

    public void DrawLine(int sx, int sy, int dx, int dy, int color) {
        this.sm3d.DrawLine(sx, sy, dx, dy, color);
    }

    public void DrawText(int dest, int dx, int dy, String text, int color) {
        this.sm3d.DrawText(dest, dx, dy, text, color);
    }

    public void FillRect_2D(int x1, int y1, int x2, int y2, int color) {
        this.sm3d.FillRect_2D(x1, y1, x2, y2, color);
    }

    public boolean BeginScene(GL10 gL10) {
        // Clears both the color and depth buffers, so nothing drawn in the previous frame is left.
        gL10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // Places the camera at (100,100,100) looking at the origin, the same values resize uses,
        // so both paths leave the same view.
        this.sm3d.LookAt(100.0f, 100.0f, 100.0f, 0.0f, 0.0f, 0.0f);
        // Reapplies InitNDWH(50, 50) every frame, which overrides any values set through InitNDWH
        // between frames.
        this.sm3d.InitNDWH(50.0f, 50.0f);
        return true;
    }

    public void EndScene() {
    }

    public void InitNDWH(float near, float dest) {
        this.sm3d.InitNDWH(near, dest);
    }

    public int MakeColor(int r, int g, int b, int a) {
        return this.sm3d.MakeColor(r, g, b, a);
    }

    public void SetViewClip(int sx, int sy, int dx, int dy) {
        this.sm3d.SetViewClip(sx, sy, dx, dy);
    }

    public void NoClip() {
        this.sm3d.NoClip();
    }

    public void SetFilterColor(float r, float g, float b) {
        this.sm3d.SetFilterColor(r, g, b);
    }

    public void NoFilterColor() {
        this.sm3d.NoFilterColor();
    }

    public void resize(int width, int height) {
        // The size is stored in the statics before the viewport call, so drawing code that reads
        // GmConfig or M3DFast_ sees the new width and height.
        GmConfig.SCRW = width;
        GmConfig.SCRH = height;
        M3DFast_.iNVPW = width;
        M3DFast_.iNVPH = height;
        this.sm3d.mgl.glViewport(0, 0, width, height);
        this.sm3d.LookAt(100.0f, 100.0f, 100.0f, 0.0f, 0.0f, 0.0f);
    }

    public float setFontSize(float size) {
        // Goes through sm3d.imf, the ImgFast created in the constructor, rather than this class's
        // own imf field.
        return this.sm3d.imf.setFontSize(size);
    }

    public void initTexture(int index) {
        this.sm3d.imf.InitTexture(this.sm3d.mgl, index);
    }

    public int getFreeResourceId(int from) {
        return this.sm3d.imf.GetFreeRid(from);
    }

    public boolean loadFromFile(String filename, int index) {
        return this.sm3d.imf.LoadFromFile(filename, index);
    }

    public void LookAt(float sx, float sy, float sz, float dx, float dy, float dz) {
        this.sm3d.LookAt(sx, sy, sz, dx, dy, dz);
    }
}
