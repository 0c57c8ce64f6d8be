/*
 * Empty callback type handed to CameraDevice2.startPreview along with the camera listener.
 */
package vendor.camera;

public interface CameraDataListener {

}
