package android.support.v7.widget;

/**
 * 收藏请求所用的服务器客户端（即k）
 */
public class CollectCallback extends k {
}
