/*
 * Empty type taken by CameraDevice2.startPreview and held in VendorCameraKit.parameterCallback.
 */
package vendor.camera;

public interface CameraParams {

}
