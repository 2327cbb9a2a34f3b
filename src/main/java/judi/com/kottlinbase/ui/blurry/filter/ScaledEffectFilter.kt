/*
 * Reuses ScaledBlurFilter's offset uniform and its pixel-to-texture conversion, swapping in a VHS
 * shader.
 */
package judi.com.kottlinbase.ui.blurry.filter

/**
 * The "vhs" look: colour bleeding sideways by about scale pixels, and dark scan lines every other
 * pixel row.
 */
class ScaledEffectFilter(scale: Float) : ScaledBlurFilter(scale, VHS_SHADER) {

    companion object {
        /**
         * Since offset.y is one pixel row, floor(y / offset.y) is the row index: even rows keep
         * full brightness and odd rows drop to 0.85. Red and blue come 60 percent from offset.x to
         * the left.
         */
        private const val VHS_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform highp vec2 offset;

void main() {
    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
    lowp vec4 bleed = texture2D(inputImageTexture, textureCoordinate - vec2(offset.x, 0.0));
    lowp float line = mod(floor(textureCoordinate.y / offset.y), 2.0) < 1.0 ? 1.0 : 0.85;
    gl_FragColor = vec4(mix(color.rgb, vec3(bleed.r, color.g, bleed.b), 0.6) * line, color.a);
}
"""
    }
}
