package app.banner.pager;

/**
 * PageTransformerBase.create returns the no-op transformer for every value.
 */
public enum PageTransformType {
    // 默认效果
    Default,
    // 透明效果
    Alpha,
    // 旋转效果
    Rotate,
    // 立方体效果
    Cube,
    // 翻转效果
    Flip,
    // 手风琴效果
    Accordion,
    // 缩放淡入淡出效果
    ZoomFade,
    // 中心缩放效果
    ZoomCenter,
    // 堆叠缩放效果
    ZoomStack,
    // 堆叠效果
    Stack,
    // 深度效果
    Depth,
    // 缩放效果
    Zoom,
    // 缩放效果
    Scale;
}
