/*
 * Registers two renderers with ControlPoint, starts DLNAService, and waits until DLNAContainer
 * lists both of them. It then selects the second listed device and plays a URL on it through
 * MultiPointController. The checks confirm that only the chosen device received the Play action
 * and reports PLAYING. tearDown destroys the service and removes both devices, because addDevice
 * is called on the class itself and the devices would otherwise stay for later tests.
 */
package zaldarel.chrome.cyberlink4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import zaldarel.chrome.Loopers;
import zaldarel.chrome.cyberlink4.engine.DLNAContainer;
import zaldarel.chrome.cyberlink4.engine.MultiPointController;
import zaldarel.chrome.cyberlink4.service.DLNAService;

/** Casting: DLNAService finds the renderers on the network, MultiPointController plays on the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class DLNATest {

    private final Device hall = new Device("Hall TV", "uuid:hall", "http://127.0.0.1:1/hall.xml");
    private final Device room = new Device("Room TV", "uuid:room", "http://127.0.0.1:1/room.xml");
    /**
     * The field is set only by the test, so tearDown checks it for null.
     */
    private ServiceController<DLNAService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        ControlPoint.removeDevice(hall);
        ControlPoint.removeDevice(room);
    }

    @Test
    public void serviceFillsTheContainerAndPlayGoesToTheChosenDevice() {
        ControlPoint.addDevice(hall);
        ControlPoint.addDevice(room);
        // As the course screens start it.
        service = Robolectric.buildService(DLNAService.class).create().startCommand(0, 1);
        DLNAContainer container = DLNAContainer.getInstance();
        // Discovery fills the container asynchronously, so the test waits for the count.
        Loopers.waitFor("both renderers", () -> container.getDevices().size() == 2);

        container.setSelectedDevice(container.getDevices().get(1));
        Device chosen = container.getSelectedDevice();
        MultiPointController controller = new MultiPointController();
        assertTrue(controller.play(chosen, "http://127.0.0.1:1/v.mp4"));

        Device other = chosen == room ? hall : room;
        assertEquals("Play", chosen.getLastAction().getName());
        assertEquals("PLAYING", controller.getTransportState(chosen));
        // A null last action shows the other device was never sent a command.
        assertNull(other.getLastAction());
    }
}
