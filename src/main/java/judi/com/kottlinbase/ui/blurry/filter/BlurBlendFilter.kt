/*
 * Runs a GPUImage fragment shader with the stock vertex shader, lightening each pixel by a screen
 * blend with itself, mixed in at 25 percent.
 */
package judi.com.kottlinbase.ui.blurry.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Blends the blurred image with itself in screen mode at a quarter strength, a soft glow over the
 * blur.
 */
class BlurBlendFilter : GPUImageFilter(NO_FILTER_VERTEX_SHADER, SHADER) {

    companion object {
        /**
         * For a channel of 0.5, screen gives 1 - 0.5 * 0.5 = 0.75 and the mix gives 0.5 + 0.25 *
         * 0.25 = 0.5625; alpha passes unchanged.
         */
        private const val SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

void main() {
    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
    lowp vec3 screen = 1.0 - (1.0 - color.rgb) * (1.0 - color.rgb);
    gl_FragColor = vec4(mix(color.rgb, screen, 0.25), color.a);
}
"""
    }
}
