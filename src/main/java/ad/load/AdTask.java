/*
 * Contract for a pending ad task: attach an AdItem, or cancel it.
 */
package ad.load;

/*
 * @description 广告加载容器
 */

public interface AdTask {

    void setListener(AdItem adItem);

    void cancel();
}
