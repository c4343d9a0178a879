#version 150

uniform sampler2D Sampler0;
uniform vec4 ColorModulator;

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    vec4 color = texture(Sampler0, texCoord0) * vertexColor * ColorModulator;
    // the particle shader of the game drops what is under 0.1 alpha; this one keeps faint particles
    if (color.a < 0.0031) {
        discard;
    }
    fragColor = color;
}
