/*
 * Draws pixel-scaled effects on the GPU through a shader that reads a two-part offset uniform.
 * onInit looks up where that uniform lives, and onOutputSizeChanged fills it from scale and the
 * output size, so onInit must have run first for the write to land. Subclasses pass their own
 * shader through the protected constructor and reuse the same uniform.
 */
package judi.com.kottlinbase.ui.blurry.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The "glitch" look: red and blue split sideways by about scale pixels, and horizontal slices
 * shifted by up to scale pixels each.
 */
open class ScaledBlurFilter protected constructor(private val scale: Float, fragmentShader: String) :
        GPUImageFilter(NO_FILTER_VERTEX_SHADER, fragmentShader) {

    /**
     * Location of the offset uniform in this filter's program; 0 until onInit sets it.
     */
    private var offsetLocation = 0

    constructor(scale: Float) : this(scale, GLITCH_SHADER)

    override fun onInit() {
        super.onInit()
        offsetLocation = android.opengl.GLES20.glGetUniformLocation(program, "offset")
    }

    /**
     * For scale 20 on a 400 pixel wide output, offset.x is 20 / 400 = 0.05; offset.y is one pixel
     * row in texture units, which ScaledEffectFilter uses.
     */
    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // The shader works in texture coordinates: scale pixels are scale / width of them.
        setFloatVec2(offsetLocation, floatArrayOf(scale / width, 1f / height))
    }

    companion object {
        /**
         * The y range is cut into 24 bands, each hashed to a value in [0, 1) that shifts the band
         * by between -offset.x and +offset.x. Red is then read offset.x to the right of the
         * shifted point and blue offset.x to the left, while green and alpha stay.
         */
        private const val GLITCH_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform highp vec2 offset;

void main() {
    highp float slice = fract(sin(floor(textureCoordinate.y * 24.0) * 78.233) * 43758.5453);
    highp vec2 uv = textureCoordinate + vec2(offset.x * (slice - 0.5) * 2.0, 0.0);
    lowp vec4 color = texture2D(inputImageTexture, uv);
    lowp float red = texture2D(inputImageTexture, uv + vec2(offset.x, 0.0)).r;
    lowp float blue = texture2D(inputImageTexture, uv - vec2(offset.x, 0.0)).b;
    gl_FragColor = vec4(red, color.g, blue, color.a);
}
"""
    }
}
