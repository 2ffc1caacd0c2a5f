/*
 * Stand-in for the platform's web client and the browser: builds, injects, wires and loads a screen from its
 * descriptor. main opens the screen class that it is given; each line of input clicks a button by id or types
 * property=text into the form, and the screen is printed after it.
 */
package com.haulmont.cuba.web;

import com.haulmont.chile.core.model.impl.AbstractInstance;
import com.haulmont.chile.core.model.utils.InstanceUtils;
import com.haulmont.cuba.gui.components.Button;
import com.haulmont.cuba.gui.components.Filter;
import com.haulmont.cuba.gui.components.GroupTable;
import com.haulmont.cuba.gui.components.SplitPanel;
import com.haulmont.cuba.gui.components.VBoxLayout;
import com.haulmont.cuba.gui.model.CollectionContainer;
import com.haulmont.cuba.gui.model.CollectionLoader;
import com.haulmont.cuba.gui.model.DataContext;
import com.haulmont.cuba.gui.model.InstanceContainer;
import com.haulmont.cuba.gui.model.InstanceLoader;
import com.haulmont.cuba.gui.screen.LoadDataBeforeShow;
import com.haulmont.cuba.gui.screen.Screen;
import com.haulmont.cuba.gui.screen.Subscribe;
import com.haulmont.cuba.gui.screen.UiDescriptor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ConsoleBrowser {

    private final Map<String, Object> ids = new LinkedHashMap<>();
    private final Map<String, Consumer<String>> fields = new LinkedHashMap<>();
    private final List<Runnable> loaders = new ArrayList<>();
    private final DataContext dataContext = new DataContext();

    public ConsoleBrowser(Class<? extends Screen> screenClass) throws Exception {
        build(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(screenClass.getResourceAsStream(
                screenClass.getAnnotation(UiDescriptor.class).value())).getDocumentElement(), null);
        Screen screen = screenClass.getDeclaredConstructor().newInstance();
        // Injection here matches field names against descriptor ids, and gives the single
        // DataContext by type. The platform also injects beans such as Notifications, which would
        // get null here.
        for (Field field : screenClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class)) {
                field.setAccessible(true);
                field.set(screen, field.getType() == DataContext.class ? dataContext : ids.get(field.getName()));
            }
        }
        for (Method method : screenClass.getDeclaredMethods()) {
            // Every @Subscribe value is read as a button id and bound to that button's clicks. The
            // platform picks the event from the handler's parameter type and also delivers screen
            // events such as AfterShowEvent.
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null) {
                method.setAccessible(true);
                ((Button) ids.get(subscribe.value())).addClickListener(event -> {
                    try {
                        method.invoke(screen, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                });
            }
        }
        if (screenClass.isAnnotationPresent(LoadDataBeforeShow.class)) {
            loaders.forEach(Runnable::run);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void build(Element element, Object parent) {
        String id = element.getAttribute("id");
        Object built = switch (element.getTagName()) {
            case "collection" -> new CollectionContainer<>();
            case "instance" -> new InstanceContainer<>();
            case "loader" -> parent instanceof CollectionContainer
                    ? new CollectionLoader<>(element.getTextContent().trim(), (CollectionContainer) parent, dataContext)
                    : new InstanceLoader<>();
            case "split" -> new SplitPanel(Integer.parseInt(element.getAttribute("pos")));
            case "vbox" -> new VBoxLayout();
            case "filter" -> new Filter();
            case "groupTable" -> new GroupTable<>((CollectionContainer) ids.get(element.getAttribute("dataContainer")));
            case "button" -> new Button();
            // A form yields the instance container itself here, not a component, so its text and
            // lookup fields get that container as their parent. The platform builds a Form
            // component.
            case "form" -> ids.get(element.getAttribute("dataContainer"));
            case "column" -> {
                ((GroupTable<?>) parent).addColumn(id);
                yield null;
            }
            case "textField", "lookupField" -> {
                addField((InstanceContainer<?>) parent, element.getAttribute("property"),
                        (CollectionContainer<?>) ids.get(element.getAttribute("optionsContainer")), element.getAttribute("captionProperty"));
                yield null;
            }
            default -> null;
        };
        if (built instanceof CollectionLoader) {
            loaders.add(((CollectionLoader<?>) built)::load);
        }
        if (built instanceof VBoxLayout) {
            ((VBoxLayout) built).setVisible(!"false".equals(element.getAttribute("visible")));
        }
        if (built != null && !id.isEmpty()) {
            ids.put(id, built);
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                build((Element) child, built == null ? parent : built);
            }
        }
    }

    private void addField(InstanceContainer<?> container, String property, CollectionContainer<?> options, String caption) {
        fields.put(property, text -> ((AbstractInstance) container.getItem()).setValue(property, options == null ? text
                : options.getItems().stream().filter(option -> text.equals(InstanceUtils.getValueEx(option, caption))).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException(text + " is not among the options for " + property))));
    }

    public void enter(String line) {
        int eq = line.indexOf('=');
        if (eq > 0 && fields.containsKey(line.substring(0, eq))) {
            fields.get(line.substring(0, eq)).accept(line.substring(eq + 1));
        } else if (ids.get(line) instanceof Button) {
            ((Button) ids.get(line)).click();
        } else {
            throw new IllegalArgumentException("No button or field for " + line);
        }
    }

    public Object getComponent(String id) {
        return ids.get(id);
    }

    public String print() {
        StringBuilder text = new StringBuilder();
        ids.forEach((id, c) -> text.append(c instanceof SplitPanel ? id + " at " + ((SplitPanel) c).getSplitPosition() + "\n"
                : c instanceof VBoxLayout ? id + (((VBoxLayout) c).isVisible() ? " shown\n" : " hidden\n")
                : c instanceof GroupTable ? ((GroupTable<?>) c).render() : ""));
        return text.toString();
    }

    public static void main(String[] args) throws Exception {
        ConsoleBrowser browser = new ConsoleBrowser(Class.forName(args[0]).asSubclass(Screen.class));
        System.out.println(browser.print());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                browser.enter(line.trim());
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
            System.out.println(browser.print());
        }
    }
}
