/*
 * Checks library code under Robolectric: parsing a camera's XML file listing into FileNode
 * objects, the class j given each kind of route plan option, and small Kotlin helpers for
 * progressions, index checks, array-backed lists and pairs. Each test builds its input inline and
 * asserts on return values, collection contents or thrown exceptions. The XML tests turn text into
 * a DOM through the private xml helper.
 */
package com.lorsalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.IndoorRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.platform.base.SearchType;
import com.baidu.platform.core.f.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import collections.IndexChecks;
import collections.ListUtils;
import progressions.ProgressionUtilKt;
import support.PairsKt;
import tw.com.pelnovan.IPCamViewer.FileBrowserModel;
import tw.com.pelnovan.IPCamViewer.FileNode;

@RunWith(RobolectricTestRunner.class)
public class LibraryCodeTest {
    /**
     * Parses the string's UTF-8 bytes with a default DocumentBuilderFactory, with no namespace or
     * validation settings.
     */
    private static org.w3c.dom.Document xml(String text) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void cameraListingIsReadAndBadEntriesRejected() throws Exception {
        // Three entries: A has every field plus an unknown element, B has no time element, and C
        // has the format gif. The amount element says 3.
        String files = "<file><name>/DCIM/A.MOV</name><format> MOV </format><size>10</size><attr>RW</attr>"
                + "<time>2025-01-01 10:00:00</time><extra/></file>"
                + "<file><name>/DCIM/B.MOV</name><format>mov</format><size>1</size><attr>RW</attr></file>"
                + "<file><name>/DCIM/C.GIF</name><format>gif</format><size>1</size><attr>RW</attr><time>t</time></file>"
                + "<amount>3</amount>";
        // Nodes are ordered and deduplicated by name alone.
        TreeSet<FileNode> nodes = new TreeSet<>(Comparator.comparing((FileNode n) -> n.name));
        // The return value is the amount element's 3, while only A is kept. So the count returned
        // does not tell how many entries were accepted.
        assertEquals(3, FileBrowserModel.parseDocument(xml("<dcim>" + files + "</dcim>"), "DCIM", nodes));
        assertEquals(1, nodes.size());
        FileNode a = nodes.first();
        assertEquals("/DCIM/A.MOV", a.name);
        // The format text " MOV ", with spaces and in upper case, still maps to Format.mov.
        assertEquals(FileNode.Format.mov, a.format);
        assertEquals(10, a.size);
        assertEquals("2025-01-01 10:00:00", a.time);
        // a node equal by name is found in a hash set whatever its time
        TreeSet<FileNode> later = new TreeSet<>(Comparator.comparing((FileNode n) -> n.name));
        // The same listing with only the date changed, parsed into a fresh set.
        FileBrowserModel.parseDocument(xml("<dcim>" + files.replace("2025-01-01", "2025-01-02") + "</dcim>"), "DCIM", later);
        assertTrue(new java.util.HashSet<>(nodes).contains(later.first()));
        // An empty <normal/> root with folder Photo gives 0. A filled <DCIM> root with folder
        // Photo raises ModelException instead.
        assertEquals(0, FileBrowserModel.parseDocument(xml("<normal/>"), "Photo", nodes));
        assertThrows(FileBrowserModel.ModelException.class,
                () -> FileBrowserModel.parseDocument(xml("<DCIM>" + files + "</DCIM>"), "Photo", nodes));
        assertThrows(FileBrowserModel.ModelException.class,
                () -> FileBrowserModel.parseEnum(FileNode.Format.class, "gif"));
    }

    @Test
    public void routeSearchPassesItsRequestToTheCurrentListenerUntilDestroyed() {
        j search = new j();
        // Collects each pair of arguments the listener lambdas receive, in call order.
        List<Object[]> answers = new ArrayList<>();
        assertFalse(search.a(new WalkingRoutePlanOption()));
        search.a((type, option) -> answers.add(new Object[]{"first", type, option}));
        // The second lambda records two-element arrays. The loop below passes only if no array
        // starting with "first" reaches answers.
        search.a((type, option) -> answers.add(new Object[]{type, option}));
        Object[] options = {new BikingRoutePlanOption(), new DrivingRoutePlanOption(), new IndoorRoutePlanOption(),
                new MassTransitRoutePlanOption(), new TransitRoutePlanOption(), new WalkingRoutePlanOption()};
        assertTrue(search.a((BikingRoutePlanOption) options[0]));
        assertTrue(search.a((DrivingRoutePlanOption) options[1]));
        assertTrue(search.a((IndoorRoutePlanOption) options[2]));
        assertTrue(search.a((MassTransitRoutePlanOption) options[3]));
        assertTrue(search.a((TransitRoutePlanOption) options[4]));
        assertTrue(search.a((WalkingRoutePlanOption) options[5]));
        SearchType[] types = {SearchType.BIKE_ROUTE, SearchType.DRIVE_ROUTE, SearchType.INDOOR_ROUTE,
                SearchType.MASS_TRANSIT_ROUTE, SearchType.TRANSIT_ROUTE, SearchType.WALK_ROUTE};
        // Index i pairs each option with the SearchType at the same position, so the two arrays
        // must list their kinds in the same order.
        for (int i = 0; i < types.length; i++) {
            assertArrayEquals(new Object[]{types[i], options[i]}, answers.get(i));
        }
        search.a();
        assertFalse(search.a(new WalkingRoutePlanOption()));
        // Still 6: the request made after search.a() added nothing to answers.
        assertEquals(6, answers.size());
    }

    @Test
    public void helpersBehaveAsDocumented() {
        // Step 3 from 1 gives 1, 4, 7, and 7 is the last value not past 9. Step -3 from 9 gives 9,
        // 6, 3, ending at 3.
        assertEquals(7, ProgressionUtilKt.getProgressionLastElement(1, 9, 3));
        assertEquals(3, ProgressionUtilKt.getProgressionLastElement(9, 1, -3));
        // When the start already lies past the end for a positive step, the end itself, 2, is
        // returned.
        assertEquals(2L, ProgressionUtilKt.getProgressionLastElement(5L, 2L, 1L));
        // mod keeps the result non-negative: -1 mod 3 is 2, where Java's % would give -1.
        assertEquals(2, ProgressionUtilKt.mod(-1, 3));
        assertThrows(IllegalArgumentException.class, () -> ProgressionUtilKt.getProgressionLastElement(1, 9, 0));

        // A to-index equal to the size, 4 of 4, is allowed; one past it throws.
        IndexChecks.checkToIndex(4, 4);
        assertThrows(IndexOutOfBoundsException.class, () -> IndexChecks.checkToIndex(5, 4));

        String[] array = {"a", "b"};
        // The list writes through to the array and has a fixed size: set works, add does not.
        List<String> list = ListUtils.asList(array);
        list.set(0, "z");
        assertEquals("z", array[0]);
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
        // pairOf builds a kotlin.Pair that equals one made directly with the same values.
        assertEquals(new kotlin.Pair<>("x", 1), PairsKt.pairOf("x", 1));
    }
}
