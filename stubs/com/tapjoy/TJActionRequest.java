// Stand-in for Tapjoy's TJActionRequest: a purchase or reward request made by placement content.
package com.tapjoy;

public interface TJActionRequest {
}
